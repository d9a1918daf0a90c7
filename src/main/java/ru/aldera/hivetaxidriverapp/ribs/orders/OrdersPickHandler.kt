/*
 * Function object that passes any order id it receives straight to the OrdersView view model's
 * selectOrder.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

internal class OrdersPickHandler(private val view: OrdersView) : (Long) -> Unit {

    override fun invoke(orderId: Long) {
        view.viewModel.selectOrder(orderId)
    }
}
