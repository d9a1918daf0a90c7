/*
 * Function object that hands any order id it receives to the OrdersView view model's selectOrder.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

internal class OrdersScrollHandler(private val view: OrdersView): (Long) -> Unit {

    override fun invoke(orderId: Long) {
        view.viewModel.selectOrder(orderId)
    }
}
