/*
 * Exposes a factory method that returns a fresh NavigatorsBuilder.Builder.
 */
package app.navigators

interface NavigatorsBuilderProvider {
    fun createBuilder(): NavigatorsBuilder.Builder
}
