/*
 * Shows a fixed list of tariffs, tracks the selected index, and reports the user's confirm or
 * cancel to a listener. The view sets the index with setSelectedPosition, and confirmSelection
 * then passes that index to the listener.
 */
package app.cyrorio.tariffs

import app.mvp.BaseController
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

class CyroRioPresenter(
    private val tariffs: List<WS_ClientTariff>,
    private val listener: CyroRioListener
): BaseController(), CyroRioView {

    /**
     * Defaults to 0, the first tariff, if nothing is selected before confirming.
     */
    private var selectedPosition: Int = 0

    override fun getTariffs(): List<WS_ClientTariff> = tariffs

    override fun confirmSelection() {
        listener.onTariffConfirmed(selectedPosition)
    }

    override fun cancel() {
        listener.onCancelled()
    }

    override fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun getSelectedPosition(): Int = selectedPosition

    interface CyroRioListener {

        fun onTariffConfirmed(position: Int)

        fun onCancelled()
    }
}
