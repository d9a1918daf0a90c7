package dialog

/**
 * Entry point for obtaining the builder that creates an OrderInfoComponent.
 */
interface ComponentBuilderProvider {
    fun builder(): OrderInfoComponent.Builder
}
