/*
 * Lets a parent supply the builder for the orders component.
 */
package app.orders

interface OrdersBuilderProvider {

    fun ordersBuilder(): OrdersComponent.OrdersBuilder

}
