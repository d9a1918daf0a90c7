package app.callbacks

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway

/**
 * "Work" button of the left-the-pickup-address dialog: the driver is already driving the client,
 * so the order goes underway.
 */
class QuanetroRegistry(private val sessionId: Long) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        WSOrderUnderway.request(sessionId)
    }
}
