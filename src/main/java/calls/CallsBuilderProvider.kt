package calls

interface CallsBuilderProvider {
    /**
     * Supplies the builder from which a CallsComponent is built.
     */
    fun getBuilder8(): CallsComponent.Builder
}
