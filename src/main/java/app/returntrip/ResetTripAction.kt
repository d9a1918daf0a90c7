/*
 * Positive-button handler for the reset dialog: it sends the return-trip reset request, and the
 * presenter reacts to the later BusReturnTripReset event.
 */
package app.returntrip

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripReset
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripRouter

internal class ResetTripAction(private val router: ReturnTripRouter) :
    DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        WSReturnTripReset.request()
    }
}
