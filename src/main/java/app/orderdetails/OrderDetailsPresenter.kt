/*
 * Controller holding an order id whose openDetails pops its own router off the navigation stack.
 */
package app.orderdetails

import app.mvp.BaseController
import app.mvp.router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouter

class OrderDetailsPresenter(override val orderId: Long) : BaseController(),
        OrderDetailsContract {
    override fun openDetails() {
        // The cast throws ClassCastException if this controller's router is not an
        // OrderDetailsRouter.
        Navigation.popRouter(router as OrderDetailsRouter, true)
    }
}
