/*
 * Keeps the driver's taxi stand rows in a state flow and sends stand registration requests. On
 * init it subscribes to the bus, stores the driver's stand position and requests the stand list. A
 * list event rebuilds the rows with a leading no-stand row of id -1. A position event enables one
 * row with its place and queue size and disables the rest. cancelScope unsubscribes before the
 * scope ends.
 */
package app.stands

import app.driver.settings.DriverState
import app.mvp.BaseController
import app.mvp.router
import app.model2.StoredItem
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TaxiStand
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsRegister
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsUnregister
import ru.aldera.hivetaxidriverapp.domain.bus.BusGotStandsList
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsRouter

class StandsInteractor(
    private val driverData: DriverState,
    private val bus: HiveBus
) : BaseController(), StandsContract {


    val standsFlowMutable = MutableStateFlow<List<StoredItem>>(emptyList())
    override val standsFlow: Flow<List<StoredItem>>
        get() = standsFlowMutable

    /**
     * Set only in onInit. Position events do not update it, so a later stand list is still built
     * against this value.
     */
    private var standsPosition: WS_StandsPosition? = null

    override fun onInit() {
        // Registration comes before the request, so the list event that answers it has a
        // subscriber.
        bus.register(this)
        standsPosition = driverData.standsPosition

        WSStandsGet.request()
    }

    override fun cancelScope() {
        // Unsubscribing first stops bus events from launching work in a scope that is being
        // cancelled.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun goBack() {
        Navigation.popRouter(router as StandsRouter, true)
    }

    override fun toggleStandRegistration(standId: Long) {
        // -1 is the id of the leading no-stand row, so choosing it unregisters instead of
        // registering at a stand.
        if (standId == -1L) {
            WSStandsUnregister.request()
        } else {
            WSStandsRegister.request(standId)
        }
    }

    @Subscribe
    fun onBusGotStandsList(event: BusGotStandsList) {
        scope.launch {
            val list = mutableListOf<StoredItem>()
            val item = standsPosition
            // With a null stored position, only this row starts enabled.
            val enabled = item == null || item.id == -1L
            // id -1 is the entry for not standing at any stand
            list.add(StoredItem(-1L, "", null, "", enabled))
            // Stand rows follow in the event's order; toStandItem enables only the stand whose id
            // matches the stored position.
            list.addAll(event.list.map { it.toStandItem() })
            standsFlowMutable.value = list
        }
    }

    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) {
        scope.launch {
            // Fresh rows: the state flow would drop a list of the same (mutated) rows as equal.
            val list = standsFlowMutable.value.map { StoredItem(it.id, it.key, it.value, it.label, it.enabled) }
            for (item in list) {
                // Example: a position for stand 7 at place 2 with queue size 5 gives that row
                // value "2" and label "5". Every other row, the -1 row included, is disabled with
                // "0" and "0".
                if (event.standsPosition != null && item.id == event.standsPosition.id) {
                    item.enabled = true
                    item.value = event.standsPosition.position.toString()
                    item.label = event.standsPosition.queueSize.toString()
                } else if (event.standsPosition == null && item.id == -1L) {
                    item.enabled = true
                } else {
                    item.enabled = false
                    item.value = "0"
                    item.label = "0"
                }
            }
            standsFlowMutable.value = list
        }
    }

    /**
     * The value holds the stored place, converted with toInt, for the matching stand and "0" for
     * every other stand. The label is the stand's queue size.
     */
    private fun WS_TaxiStand.toStandItem(): StoredItem {
        val s = standsPosition
        val enabled = s != null && id == s.id

        return StoredItem(
            id,
            name,
            (if (enabled && s != null) s.position.toInt() else 0).toString(),
            queueSize.toString(),
            enabled
        )

    }
}
