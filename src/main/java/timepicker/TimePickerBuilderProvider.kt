package timepicker

import timepickerdi.TimePickerComponent

/**
 * Source of builders for the time picker component.
 */
interface TimePickerBuilderProvider {
    fun timePickerBuilder(): TimePickerComponent.Builder
}
