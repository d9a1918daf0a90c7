/*
 * Loads car options from the server over the bus, keeps a filtered list of them, and toggles one
 * option at a time. onInit registers for bus events and sends the get request. onBusCarOptionsGet
 * fills the list and signals optionsUpdates. toggleOption sends a set request and records the
 * pending item, and onBusCarOptionsSet flips that stored item and emits its id, or null on
 * failure. cancelScope unregisters from the bus before cancelling the scope.
 */
package ribs.options

import com.squareup.otto.Subscribe
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.OptionItem
import app.mvp.BaseController
import app.mvp.router
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarOptionsGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarOptionsSet
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsSet
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OptionsInteractor(
    private val bus: HiveBus
) : BaseController(), OptionsInteractorContract {
    /**
     * Registration comes before the request so the reply event has a subscriber to reach.
     */
    override fun onInit() {
        bus.register(this)
        WSCarOptionsGet.request()
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    /**
     * The copy-on-write list is exposed directly through options, so readers iterate a snapshot
     * while items are added or replaced.
     */
    private val optionItems = CopyOnWriteArrayList<OptionItem>()
    private val optionsUpdates = MutableSharedFlow<Any>()
    /**
     * With no replay, late collectors miss earlier ids; the one-slot buffer gives tryEmit room
     * without suspending.
     */
    private val selectedIdFlow = MutableSharedFlow<Long?>(replay = 0, extraBufferCapacity = 1)

    // Option whose toggle request is awaiting the server's answer
    private var pendingOption: OptionItem? = null

    override val options: List<OptionItem>
        get() = optionItems

    override fun observeOptionsUpdates() = optionsUpdates

    override fun observeSelectedId() = selectedIdFlow

    /**
     * Only one toggle is in flight at a time. If id matches no item, pendingOption stays null and
     * no request is sent. The request asks for the opposite state, so enabled=true sends false.
     */
    override fun toggleOption(id: Long) {
        if (pendingOption != null) return

        val item = optionItems.find { it.id == id }
        pendingOption = item

        if (item != null) {
            WSCarOptionsSet.request(id, !item.enabled)
        }
    }

    override fun navigateBack() {
        Navigation.instance.popRouter(router as OptionsRouter, true)
    }

    /**
     * Null or empty lists give no update. Locked items are kept only when enabled: (locked,
     * enabled) = (true, false) is dropped, while (true, true) and (false, false) are kept.
     */
    @Subscribe
    fun onBusCarOptionsGet(event: BusCarOptionsGet) {
        scope.launch {
            event.options
                ?.takeIf { it.isNotEmpty() }
                // locked options are shown only when they are enabled
                ?.filter { !it.locked || it.enabled }
                ?.map { apiItem ->
                    OptionItem(
                        id = apiItem.id,
                        name = apiItem.name,
                        enabled = apiItem.enabled,
                        locked = apiItem.locked
                    )
                }
                ?.let { filteredOptions ->
                    withContext(Dispatchers.Main) {
                        optionItems.addAll(filteredOptions)
                        // Emitted after addAll so observers reading options see the new items.
                        optionsUpdates.emit(Any())
                    }
                }
        }
    }

    /**
     * Success with a pending item replaces that item in place and emits its id. Anything else
     * emits null. Both paths clear pendingOption so the next toggle is allowed.
     */
    @Subscribe
    fun onBusCarOptionsSet(event: BusCarOptionsSet) {
        val optionToUpdate = pendingOption
        if (event.isSuccess && optionToUpdate != null) {
            scope.launch {
                val index = optionItems.indexOfFirst { it.id == optionToUpdate.id }
                if (index >= 0) {
                    withContext(Dispatchers.Main) {
                        // Flips the state captured at toggle time, so enabled=false becomes true.
                        val updatedItem = optionToUpdate.copy(enabled = !optionToUpdate.enabled)
                        optionItems[index] = updatedItem
                        selectedIdFlow.emit(updatedItem.id)
                        clearPendingOption()
                    }
                }
            }
        } else {
            // tryEmit is used because this branch runs outside a coroutine and cannot call the
            // suspending emit.
            selectedIdFlow.tryEmit(null)
            clearPendingOption()
        }
    }

    private fun clearPendingOption() {
        pendingOption = null
    }
}
