package app.cyrorio

/**
 * Exposes the builder used to create a CyroRioComponent.
 */
interface BuilderProvider {

    fun cyroRioComponentBuilder(): CyroRioComponent.Builder

    fun cyroRioBuilder(): CyroRioComponent.Builder = cyroRioComponentBuilder()

}

typealias CyroRioBuilderProvider = BuilderProvider
