/*
 * Supplies order-details builders; orderDetailsBuilder simply delegates to the implementer's
 * createBuilder.
 */
package app.orderdetails

interface BuilderProvider {
    fun createBuilder(): OrderDetailsBuilder.Builder

    fun orderDetailsBuilder(): OrderDetailsBuilder.Builder = createBuilder()
}
