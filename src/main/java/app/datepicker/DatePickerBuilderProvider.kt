/*
 * Declares the single call that returns a DatePickerComponent.Builder, from which a date picker
 * component is configured and built.
 */
package app.datepicker

interface DatePickerBuilderProvider {
    fun createBuilder(): DatePickerComponent.Builder
}
