/*
 * Lists what the tariff screen needs: the tariffs, the selected index, and confirm or cancel
 * actions.
 */
package app.cyrorio.tariffs

import app.mvp.InteractorContract
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

interface CyroRioView: InteractorContract {

    fun getTariffs(): List<WS_ClientTariff>

    fun confirmSelection()

    fun cancel()

    fun setSelectedPosition(position: Int)

    fun getSelectedPosition(): Int
}
