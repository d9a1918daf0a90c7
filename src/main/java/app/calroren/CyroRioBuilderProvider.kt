/*
 * Supplies builders for the options component; cyroRioOptionsBuilder just delegates to
 * createBuilder.
 */
package app.calroren

interface CyroRioBuilderProvider {
    fun createBuilder(): CyroRioComponent.Builder

    fun cyroRioOptionsBuilder(): CyroRioComponent.Builder = createBuilder()
}
