/*
 * Actions the options screen can trigger (back, apply) and the reads it needs: the option list and
 * the ids of checked options.
 */
package app.calroren

import app.mvp.InteractorContract
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

interface CyroRioContract : InteractorContract {
    fun onBack()
    fun onApply()
    fun getCheckedOptions(): Set<Long>
    fun getOptions(): List<WS_ClientTariffOption>
}
