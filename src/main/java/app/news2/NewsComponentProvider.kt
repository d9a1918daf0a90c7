/*
 * Hands out news component builders to the code that holds this provider.
 */
package app.news2

interface NewsComponentProvider {
    fun newsBuilder(): NewsComponent.NewsComponentBuilder
}
