/*
 * Positive-button handler that sends a discharging socket request for its order id with the flag
 * set to true.
 */
package app.driver2

import defaultdialog.DefaultDialogInteractor
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersDischarging
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceRouter

internal class OrderDischargeCallback(
    private val router: DriverServiceRouter,
    private val orderId: Long
) : DefaultDialogInteractor.PositiveButtonListener {

    override fun onPositiveButtonClick() {
        val interactor = router.interactor
        // Throws if the router has no interactor, so no request is sent in that case.
        Objects.requireNonNull(interactor)
        WSOrdersDischarging.request(orderId, true)
    }
}
