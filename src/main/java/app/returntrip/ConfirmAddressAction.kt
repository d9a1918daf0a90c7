/*
 * Positive-button handler for the address confirmation dialog: it asks the router's controller to
 * send the return-trip setup request.
 */
package app.returntrip

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripRouter

internal class ConfirmAddressAction(private val router: ReturnTripRouter) :
    DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        val controller = router.controller
        controller.requestReturnTrip()
    }
}
