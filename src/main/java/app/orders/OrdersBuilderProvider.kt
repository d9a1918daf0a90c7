package app.orders

/**
 * Implemented by parents that can create the orders component builder.
 */
interface OrdersBuilderProvider {

    val ordersBuilder: OrdersComponent.OrdersBuilder

}
