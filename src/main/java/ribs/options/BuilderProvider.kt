/*
 * Declares access to a builder that produces an OptionsComponent.
 */
package ribs.options

interface BuilderProvider {
    fun optionsBuilder(): OptionsComponent.Builder
}
