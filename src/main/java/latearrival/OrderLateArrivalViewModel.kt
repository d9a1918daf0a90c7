/*
 * Sends the driver's chosen late-arrival minutes for one order as a socket request, then closes
 * the sheet through the router this controller is attached to.
 */
package latearrival

import app.mvp.BaseController
import app.mvp.InteractorContract
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderLateArrival
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalRouter

/**
 * The late-arrival picker: sends the chosen delay for the order and closes the sheet.
 */
class OrderLateArrivalViewModel(private val orderId: Long) : BaseController(), InteractorContract {

    /**
     * This is read again on each use, and the cast throws if the attached router is not an
     * OrderLateArrivalRouter.
     */
    private val lateArrivalRouter: OrderLateArrivalRouter
        get() = getRouter() as OrderLateArrivalRouter

    fun setLateMinutes(minutes: Int) {
        WSOrderLateArrival.request(orderId, minutes)
        lateArrivalRouter.dismissSheet()
    }

    fun dismiss() {
        Navigation.popRouter(lateArrivalRouter, true)
    }
}
