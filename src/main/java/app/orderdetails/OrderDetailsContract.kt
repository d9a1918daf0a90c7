/*
 * Interactor contract exposing the order id and a request to open details.
 */
package app.orderdetails

import app.mvp.InteractorContract

interface OrderDetailsContract : InteractorContract {
    val orderId: Long
    fun openDetails()
}
