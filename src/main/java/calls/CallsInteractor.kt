/*
 * Drives the calls screen by building a list of call options and publishing it through modelFlow.
 * The list always holds a dispatcher item, and it puts a client item first when an order id is set
 * and client calls are allowed. onInit registers on the bus, looks up the order and builds the
 * first list, and cancelScope unregisters. Order updates and session config events rebuild the
 * list, while order removal, shift end and successful connect requests leave the screen. With the
 * call radius on and the order at stage 2 or 3, a ticker re-checks the driver's distance and swaps
 * the client item when reachability flips.
 */
package calls

import android.widget.Toast
import app.common.AppConfig
import app.driver.settings.DriverState
import app.driver.settings.RideState
import app.formatting.TimeUtils
import app.location.LocationController
import app.mvp.BaseController
import app.mvp.router
import app.toast.ToastHelper
import app.ui.status.ToggleStatus
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSConnectWithClient
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSConnectWithDispatcher
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithClientSuccess
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithDispatcherSuccess
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import java.util.concurrent.atomic.AtomicReference

class CallsInteractor(
    private val orderId: Long?,
    private val bus: HiveBus,
    private val driverData: DriverState,
    private val locationMonitor: LocationController,
    private val config: AppConfig
) : BaseController(), CallsInteractorContract {

    /**
     * replay = 1 hands the latest list to a collector that subscribes late, such as the caller of
     * findConnection.
     */
    val modelFlow = MutableSharedFlow<List<ToggleStatus>?>(
        replay = 1,
        extraBufferCapacity = 0
    )

    /**
     * Stays null when orderId is null or no stored order has that session id, and then
     * buildContactItem returns null.
     */
    private val currentOrder = AtomicReference<RideState?>()
    /**
     * Rebuilt by updateModel; emitUpdatedItems replaces index 0 in place and re-emits the same
     * list object.
     */
    private var items: MutableList<ToggleStatus>? = null
    /**
     * Replaced on every rebuild, so the previous ticker is cancelled rather than left running
     * beside a new one.
     */
    private var updateJob: Job? = null

    private val callsRouter: CallsRouter
        get() = router as CallsRouter

    override fun onInit() {
        bus.register(this)

        // Without an order id, currentOrder stays null and only the dispatcher item is built.
        if (orderId != null) {
            currentOrder.set(driverData.chatStore.getOrders().firstOrNull {
                it.sessionId == orderId
            })
        }
        updateModel()
    }

    override fun cancelScope() {
        // Unregistering first means no bus handler reaches updateModel once the scope is being
        // cancelled.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun findConnection(): Flow<List<ToggleStatus>?> = modelFlow

    override fun callDispatcher() {
        // canCallDispatcher requires dispatcherCallTarget to be non-null, so the websocket path
        // below runs only when the target is blank rather than null. For example, a target of ""
        // skips dialling and sends a request with the first contact's id.
        if (!canCallDispatcher())
            return

        val dispatcherPhone = config.dispatcherCallTarget
        if (!dispatcherPhone.isNullOrBlank()) {
            callsRouter.callNumber(dispatcherPhone)
            return
        }

        var hasContact = true
        if (items != null && canCallDispatcher()) {
            val contacts = driverData.contacts
            if (contacts?.isNotEmpty() == true) {
                WSConnectWithDispatcher.request(contacts[0].id)
            } else {
                hasContact = false
            }
        }

        // Reached when the contact list is null or empty, so there is nobody to route the request
        // through.
        if (!hasContact) {
            callsRouter.let {
                ToastHelper.show(Navigation, R.string.no_contact_data, Toast.LENGTH_SHORT)
            }
        }
    }

    override fun callClient() {
        if (orderId == null || !canCallClient())
            return

        // Returns silently when no client item was built, for example when currentOrder is null.
        val status = items?.firstOrNull { it is ToggleStatus.PrimaryStatus } ?: return

        // For PrimaryStatus, isEnabled carries isActive and text carries the number (see
        // buildContactItem).
        if (!status.isEnabled) {
            // An out-of-radius item shows the invalid-distance screen instead of calling.
            callsRouter.showInvalidDistance()
            return
        }
        // text is non-blank only in call mode 3, where it holds the order's contact value. Other
        // modes fall through to the websocket request.
        val clientPhone = status.text
        if (!clientPhone.isNullOrBlank()) {
            callsRouter.callNumber(clientPhone)
            return
        }

        var hasContact = true
        if (items != null && canCallClient()) {
            val contacts = driverData.contacts
            if (contacts?.isNotEmpty() == true && orderId != null) {
                WSConnectWithClient.request(contacts[0].id, orderId)
            } else {
                hasContact = false
            }
        }

        if (!hasContact) {
            callsRouter.let {
                ToastHelper.show(Navigation, R.string.no_contact_data, Toast.LENGTH_SHORT)
            }
        }
    }

    override fun endCall() {
        callsRouter.goBack()
    }

    @Subscribe
    fun onBusConnectWithClientSuccess(event: BusConnectWithClientSuccess) {
        val router = callsRouter
        Navigation.run {
            popRouter(router, true)
            Toast.makeText(
                appContext,
                R.string.client_connection_request_sent,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Same as the client handler, but with the dispatcher message.
     */
    @Subscribe
    fun onBusConnectWithDispatcherSuccess(event: BusConnectWithDispatcherSuccess) {
        val router = callsRouter
        Navigation.run {
            popRouter(router, true)
            Toast.makeText(
                appContext,
                R.string.disp_connection_request_sent,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        // Leaves only when the removed order is the one this screen was opened for.
        if (orderId != null && event.orderId == orderId) {
            callsRouter.goBack()
        }
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Updates to other orders are ignored. A match replaces currentOrder and rebuilds the
        // whole list, which also restarts the distance monitor if one applies.
        if (orderId != null && event.order.sessionId == orderId) {
            currentOrder.set(event.order)
            updateModel()
        }
    }

    @Subscribe
    fun onBusShiftEnded(event: BusShiftEnded) {
        // Leaves on any shift end, whatever order is shown.
        callsRouter.goBack()
    }

    /**
     * Session config can change the call mode, dispatcher target and radius settings, so the whole
     * list is rebuilt.
     */
    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) = updateModel()

    /**
     * Mode 1 blocks client calls. Every other mode allows them while the driver is dispatching.
     */
    private fun canCallClient(): Boolean =
        driverData.isDispatching &&
                config.driverClientCallMode != 1

    private fun canCallDispatcher(): Boolean =
        driverData.isDispatching && config.dispatcherCallTarget != null

    private fun isWithinRadius(rideState: RideState): Boolean {
        // Coordinates are read as longitude at index 0 and latitude at index 1. Missing
        // coordinates or a missing driver location count as out of radius.
        val clientCoords = rideState.lastCoordinates ?: return false
        val clientLatitude = clientCoords[1].toDouble()
        val clientLongitude = clientCoords[0].toDouble()
        val driverLocation = locationMonitor.getMarker() ?: return false
        val distance = locationMonitor.distanceBetween(
            driverLocation.latitude,
            driverLocation.longitude,
            clientLatitude,
            clientLongitude
        )
        // The check is inclusive, so a distance equal to radiusForCallValue still counts as
        // within.
        return distance <= config.radiusForCallValue
    }

    private fun buildContactItem(): ToggleStatus.PrimaryStatus? {
        val callMode = config.driverClientCallMode
        val order = currentOrder.get() ?: return null

        val isActive = when {
            config.isRadiusForCallEnabled -> {
                // если радиус включен - проверяем дистанцию
                isWithinRadius(order)
            }
            else -> true // всегда активно если радиус выключен
        }

        // Mode 3 carries the order's contact value, or an empty string if the contact is missing;
        // any other mode gives empty text.
        val number = if (callMode == 3) {
            order.contact?.value.orEmpty()
        } else {
            ""
        }

        // Returns null only when there is no current order.
        return ToggleStatus.PrimaryStatus(isActive, number)
    }

    // метод для плавного обновления дистанции, не трогая остальное
    private suspend fun emitUpdatedItems() {
        val order = currentOrder.get() ?: return
        val primary = items?.firstOrNull { it is ToggleStatus.PrimaryStatus } ?: return

        val isWithinRadius = isWithinRadius(order)
        // Rebuilds only when reachability flips, for example when an enabled item's driver moves
        // out of radius. Otherwise a tick emits nothing.
        if (primary.isEnabled != isWithinRadius) {
            val newPrimary = buildContactItem()
            // Index 0 is the client item because updateModel inserts it ahead of the dispatcher
            // item.
            newPrimary?.let {
                // заменяем только 0-й элемент и пушим список
                items?.set(0, it)
                modelFlow.emit(items)
            }
        }
    }

    // запускаем слежение за дистанцией клиента
    private fun startClientDistanceMonitor(): Job? {
        val order = currentOrder.get()
        val stage = order?.stage

        // Stages 2 and 3 get a ticker. Any other stage, or no order, returns null and nothing is
        // monitored.
        return if (stage == 2 || stage == 3) {
            val timeTicker = TimeUtils.getTimeFlow()
                .onEach {
                    // эмитит каждую итерацию, но мы фильтруем внутри
                    emitUpdatedItems()
                }
            // launchIn ties the ticker to the controller's scope, so cancelScope also stops it.
            timeTicker.launchIn(getScope())
        } else null
    }

    private fun updateModel() {
        getScope().launch {
            // Creates a fresh list each time; the previous list object is dropped, not cleared.
            items = mutableListOf<ToggleStatus>()

            // добавляем всегда второй пункт
            val secondaryText = config.dispatcherCallTarget
            // The dispatcher item is enabled according to canCallDispatcher, and its text is the
            // configured target, which may be null.
            items?.add(ToggleStatus.SecondaryStatus(canCallDispatcher(), secondaryText))

            // Cancelled before a new monitor may start, so an order that leaves stage 2 or 3 stops
            // being monitored.
            updateJob?.cancel()
            updateJob = null

            // For example, an order id, dispatching, mode 3, radius on and stage 2 give
            // [PrimaryStatus, SecondaryStatus] plus a ticker. Without an order id the list is just
            // [SecondaryStatus].
            if (orderId != null && canCallClient()) {
                val primary = buildContactItem()
                primary?.let { items?.add(0, it) }

                if (config.isRadiusForCallEnabled) {
                    updateJob = startClientDistanceMonitor()
                }
            }
            modelFlow.emit(items)
        }
    }
}
