package app.pritarex

/**
 * Supplies the builder that creates a PritaRexComponent.
 */
interface BuilderProvider {
    fun pritaRexBuilder(): PritaRexComponent.Builder
}

/** The provider under the name Home imports. */
typealias PritaRexBuilderProvider = BuilderProvider
