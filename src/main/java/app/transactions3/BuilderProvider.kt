/*
 * Declares a source of TransactionsComponent builders through builder3.
 */
package app.transactions3

interface BuilderProvider {

    fun builder3(): TransactionsComponent.Builder

}
