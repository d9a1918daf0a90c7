package app.pritarex

/**
 * Supplies the builder that creates a PritaRexComponent.
 */
interface BuilderProvider {
    fun getPritaRexBuilder(): PritaRexComponent.Builder
}
