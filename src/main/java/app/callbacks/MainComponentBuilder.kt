package app.callbacks

/**
 * Gives the builder of the main screen's component.
 */
interface MainComponentBuilder {
    fun mainComponentBuilder(): MainComponent.Builder
}
