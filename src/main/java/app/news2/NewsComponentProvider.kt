package app.news2

interface NewsComponentProvider {
    /**
     * Returns a builder; call build() on it to obtain a NewsComponent.
     */
    fun createBuilder(): NewsComponent.NewsComponentBuilder
}
