package ribs.options

interface BuilderProvider {
    /**
     * Returns the builder from which callers obtain an OptionsComponent.
     */
    fun builder2(): OptionsComponent.Builder
}
