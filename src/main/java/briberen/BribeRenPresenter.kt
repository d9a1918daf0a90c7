/*
 * Contract the screen's view uses to read the edit flag and address flow and to trigger edits,
 * done and back.
 */
package briberen

import kotlinx.coroutines.flow.StateFlow
import app.mvp.InteractorContract
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

interface BribeRenPresenter : InteractorContract {

    val editable: Boolean

    val editedAddresses: StateFlow<List<WS_Address>>

    fun openMap()

    fun removeAddresses(index: Int)

    fun onDone()

	fun onBackPressed()

    fun isEditable(): Boolean = editable

    fun observeAddresses(): StateFlow<List<WS_Address>> = editedAddresses

    /**
     * Alias forwarding to removeAddresses.
     */
    fun removeAddress(index: Int) = removeAddresses(index)
}
