/*
 * Supplies the order route builder; orderRouteBuilder simply calls createBuilder.
 */
package app.orderroute

interface OrderRouteBuilderProvider {
    fun createBuilder(): OrderRouteComponent.Builder
    fun orderRouteBuilder(): OrderRouteComponent.Builder = createBuilder()
}
