/*
 * Gives callers a builder for the read-news component.
 */
package app.readnews

interface BuilderProvider {
    fun getBuilder(): ReadNewsComponent.Builder
}
