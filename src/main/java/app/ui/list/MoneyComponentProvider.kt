/*
 * Exposes an AppComponent.Builder from which the money AppComponent is built.
 */
package app.ui.list

interface MoneyComponentProvider {
    fun moneyBuilder(): AppComponent.Builder
}
