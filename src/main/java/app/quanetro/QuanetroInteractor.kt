/*
 * Drives the quanetro screen for one order. It exposes state flows that the screen collects, and
 * it pushes child routers (order work, order finish, calls, chat, address validation, menu) onto
 * the shared navigation stack. GPS/network status, discharging and chat-join state live in state
 * flows that change on bus events. Those events arrive only between onInit, which registers with
 * the bus, and cancelScope, which unregisters. A chat opens either at once from a stored chat name
 * or after a socket request whose answer comes back as BusGetChat. When this order is removed, the
 * interactor leaves and hands the first ride in stage 2..4 to the orders router.
 */
package app.quanetro

import android.widget.Toast
import app.address.ValidateAddressBuilderProvider
import app.address.ValidateAddressInteractor
import app.chat.ChatComponentProvider
import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.filter.SearchFilter
import app.formatting.TimeUtils
import app.formatting.ViewUtils
import app.location.LocationController
import app.location2.LocationStatus
import app.mvp.BaseController
import app.mvp.router
import app.orderwork.SessionBuilderProvider
import app.trip.TripComponentFactory
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import calls.CallsBuilderProvider
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import defaultdialog.DefaultDialogInteractor
import taximetermenudi.DiBuilderProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderChat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import ru.aldera.hivetaxidriverapp.ribs.quanetro.QuanetroRouter
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.QuanetroMenuRouter
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter

/**
 * Every navigation action casts router to QuanetroRouter, so the interactor must be attached to a
 * router of that type before the screen calls any of them.
 */
class QuanetroInteractor(
    override val orderId: Long,
    private val driverData: DriverState,
    private val config: AppConfig,
    private val settingsDriver: DriverSettings,
    private val locationMonitor: LocationController,
    private val centralLoginHelper: CentralLoginHelper,
    private val bus: HiveBus
) : BaseController(), QuanetroView2, ValidateAddressInteractor.Listener {

    // Emits a non-null value to signal a refresh
    private val refreshTrigger = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
    override val refreshFlow: Flow<Any?> get() = refreshTrigger

    // Global time ticks
    override val orderIdFlow: Flow<Long> = TimeUtils.timeFlow

    /**
     * Starts at GPS_OK, and only the bus handlers below change it. NETWORK_ERROR and GPS_ERROR
     * each block certain transitions, as traced in those handlers.
     */
    private val gpsState = MutableStateFlow(LocationStatus.GPS_OK)
    override val gpsStateFlow: Flow<LocationStatus> get() = gpsState

    /**
     * Null means the discharging state is unknown. It stays null until onInit finds a ride state
     * of the requested kind or a BusOrdersDischarging arrives, and it returns to null on
     * BusPritaRexDeactivated.
     */
    private val dischargingState = MutableStateFlow<Boolean?>(null)
    override val dischargingFlow: Flow<Boolean?> get() = dischargingState

    /**
     * Seeded from DriverState at construction, so collectors get a real value before the tick loop
     * in onInit first runs.
     */
    private val chatJoinedState = MutableStateFlow(driverData.isChatJoinedFor(orderId))
    override val chatJoinedFlow: Flow<Boolean> get() = chatJoinedState

    /**
     * Set while a chat is being opened or requested, so repeated connectChat calls do nothing.
     * openChat clears it.
     */
    private var chatRequested = false

    override fun isConfigEnabled(): Boolean = config.flagEnabledI

    /**
     * Bus handlers fire only after this registration. The launched coroutine first seeds the
     * discharging state and then stays in the tick collection for as long as the tick flow emits
     * or until the scope is cancelled.
     */
    override fun onInit() {
        bus.register(this)
        // Populate initial discharging state from DriverState.
        scope.launch {
            driverData.chatStore.rideStateOfKind(orderId, 2)?.let { state ->
                dischargingState.emit(state.isCalculating)
            }
            // Re-check the chat join state on every time tick
            orderIdFlow.collect {
                val joined = driverData.isChatJoinedFor(orderId)
                // Assigns only on a change; an equal value would be dropped by the StateFlow
                // anyway.
                if (chatJoinedState.value != joined) chatJoinedState.value = joined
            }
        }
    }

    /**
     * Unregisters from the bus before cancelling the scope, so bus events stop reaching this
     * controller along with its coroutines.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun triggerRefresh() {
        // A new Any() never equals an earlier one, so each call is a distinct value; the buffer
        // holds it until collectors receive it.
        refreshTrigger.tryEmit(Any())
    }

    override fun validateConfig() {
    }

    // ── Navigation actions ────────────────────────────────────────────────

    override fun goBack() {
        (router as QuanetroRouter).navigateAway()
    }

    override fun requestDischarging() {
        val state = driverData.chatStore.rideStateOf(orderId)
        // Sends the inverse of the current calculating flag, so each call asks over the socket to
        // toggle discharging. dischargingState itself changes only when a BusOrdersDischarging
        // event arrives, not here.
        WSOrdersDischarging.request(state.sessionId, !state.isCalculating)
    }

    override fun openOrderWork(orderId: Long) {
        (router as QuanetroRouter).navigation.pushRouter(run {
            val quanetroRouter = router as QuanetroRouter
            // Builds the order-work child from this component for the given id, binds its
            // controller to its router and runs its init before the push.
            OrderWorkRouter((quanetroRouter.component as SessionBuilderProvider).createOrderWorkBuilder().withOrderId(orderId).build()).also { r ->
                r.controller.withRouter(r)
                r.controller.onInit()
            }
        }, false)
    }

    override fun openQuanetroMenu() {
        // Uses this screen's own order id. Unlike the other openers, the menu controller gets
        // withRouter but no onInit call here.
        val orderId = this.orderId
        (router as QuanetroRouter).navigation.pushRouter(run {
            val quanetroRouter = router as QuanetroRouter
            QuanetroMenuRouter((quanetroRouter.component as DiBuilderProvider).quanetroMenuBuilder.withOrderId(orderId).build()).also { r ->
                r.controller.withRouter(r)
            }
        }, false)
    }

    override fun showIdleError(value: Long) {
        val dialog = ViewUtils.formatDuration(value)
        (router as QuanetroRouter).run {
            val navigation = this.navigation
            // The tag check keeps at most one idle dialog on the stack. showIdleNotAvailable
            // removes that dialog by the same tag.
            if (!navigation.hasRouter("TAG_DIALOG_IDLE_NOT_AVAILABLE")) {
                val message = navigation.appContext.getString(R.string.unavailable)
                // Subtitle is the localized idle-error text, a space, then the duration produced
                // by ViewUtils.formatDuration from the passed value.
                val format = String.format("%s %s", navigation.appContext.getString(R.string.tt_info_error_idle), dialog)
                val caption = navigation.appContext.getString(R.string.ok)
                val ctx = DialogArgsBuilder.build(component, "builder", SearchFilter(title = message, subtitle = format, caption = caption))
                DialogFactory.createRouter(ctx, "TAG_DIALOG_IDLE_NOT_AVAILABLE").also { r ->
                    (r.controller as DefaultDialogInteractor).withRouter(r)
                }.let { r ->
                    this.navigation.pushRouter(r, false)
                }
            }
        }
    }

    override fun showIdleNotAvailable() {
        (router as QuanetroRouter).navigation.popRouterByTag("TAG_DIALOG_IDLE_NOT_AVAILABLE")
    }

    override fun showValidateFinishError() {
        val orderFinishRadius = config.orderFinishRadius
        (router as QuanetroRouter).run {
            val navigation = this.navigation
            // A second request while this dialog is still on the stack shows a toast instead of
            // stacking another dialog.
            if (!navigation.hasRouter("TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER")) {
                val string = navigation.appContext.getString(R.string.error_error_validate_finish_order)
                // The resource string is a format pattern filled with the configured finish
                // radius.
                val format = String.format(string, orderFinishRadius)
                val caption = navigation.appContext.getString(R.string.ok)
                val ctx = DialogArgsBuilder.build(component, "builder", SearchFilter(subtitle = format, caption = caption))
                DialogFactory.createRouter(ctx, "TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER").also { r ->
                    (r.controller as DefaultDialogInteractor).withRouter(r)
                }.let { r ->
                    this.navigation.pushRouter(r, false)
                }
            } else {
                Toast.makeText(this.navigation.appContext, "\u041e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u043a\u0430\u0437\u0430", 1).show()
            }
        }
    }

    override fun showQuanetro() {
        (router as QuanetroRouter).run {
            // Pops this quanetro router itself off the navigation stack.
            navigation.popRouter(this, true)
        }
    }

    override fun openOrderFinish(orderId: Long) {
        (router as QuanetroRouter).navigation.pushRouter(run {
            val quanetroRouter = router as QuanetroRouter
            OrderFinishRouter((quanetroRouter.component as TripComponentFactory).orderFinishBuilder().withOrderId(orderId).build()).also { r ->
                r.controller.withRouter(r)
                r.controller.onInit()
            }
        }, false)
    }

    override fun openCalls() {
        // The calls screen gets this order id only while the ride state exists and is not
        // cancelled; otherwise its builder gets null.
        val value = driverData.chatStore.rideStateOf(orderId).let { if (it != null && it.isNotCancelled()) orderId else null }
        (router as QuanetroRouter).navigation.pushRouter(run {
            val quanetroRouter = router as QuanetroRouter
            CallsRouter((quanetroRouter.component as CallsBuilderProvider).callsBuilder.withOrderId(value).build()).also { r ->
                r.controller.withRouter(r)
                r.controller.onInit()
            }
        }, false)
    }

    override fun openAddressValidation(orderId: Long, value: Boolean) {
        // With no ride state or no tariff, the quanetro is left instead of opening address
        // validation.
        if (driverData.chatStore.rideStateOf(orderId)?.tariff == null) {
            (router as QuanetroRouter).navigateAway()
            return
        }
        (router as QuanetroRouter).navigation.pushRouter(run {
            val quanetroRouter = router as QuanetroRouter
            // Passes the router's controller, cast to ValidateAddressInteractor.Listener, which
            // this class implements, as the listener of the validation screen.
            ValidateAddressRouter((quanetroRouter.component as ValidateAddressBuilderProvider).getValidateAddressBuilder().withOrderId(orderId).withFlag(value).withListener(quanetroRouter.controller as ValidateAddressInteractor.Listener).build()).also { r ->
                r.controller.withRouter(r)
                r.controller.onInit()
            }
        }, false)
    }

    override fun connectChat() {
        // For example, with two quick calls, the first sets the flag and opens or requests the
        // chat, and the second returns at once. If a chat name was stored, openChat clears the
        // flag right away. If the socket request was sent instead, the flag stays set until
        // BusGetChat leads to openChat.
        if (chatRequested) return
        chatRequested = true
        try {
            val chatName = driverData.getChatName(orderId)
            openChat(chatName)
        } catch (e: JoinedChatNotFoundException) {
            WSOrderChat.request(orderId)
        }
        // Otherwise the chat path arrives later via BusGetChat in onChatGetUrl
    }

    // ── Bus events ────────────────────────────────────────────────────────

    @Subscribe
    fun onBusConnectionStateChanged(args: BusConnectionStateChanged) {
        // A reconnect moves the state to NETWORK_OK unless a GPS error is showing, so a bad fix
        // outranks network recovery. A disconnect always forces NETWORK_ERROR.
        if (args.isConnecting) {
            val status = gpsState.value
            if (status == LocationStatus.GPS_ERROR) return
            gpsState.value = LocationStatus.NETWORK_OK
        } else {
            gpsState.value = LocationStatus.NETWORK_ERROR
        }
    }

    @Subscribe
    fun onBusLocationNewBad(bus: BusLocationNewBad?) {
        // While NETWORK_ERROR is set, no location fix changes the state. Trace: NETWORK_ERROR, bad
        // fix, unchanged; reconnect, NETWORK_OK; bad fix, GPS_ERROR; reconnect, still GPS_ERROR;
        // good fix, GPS_OK.
        val status = gpsState.value
        if (status == LocationStatus.NETWORK_ERROR) return
        gpsState.value = LocationStatus.GPS_ERROR
    }

    @Subscribe
    fun onBusPritaRexDeactivated(bus: BusPritaRexDeactivated) {
        // Returns the discharging indicator to the unknown state.
        dischargingState.value = null
    }

    @Subscribe
    fun onBusLocationNewGood(bus: BusLocationNewGood?) {
        val status = gpsState.value
        if (status == LocationStatus.NETWORK_ERROR) return
        gpsState.value = LocationStatus.GPS_OK
    }

    @Subscribe
    fun onBusOrdersDischarging(bus: BusOrdersDischarging) {
        // The event's flag replaces the state, including any value seeded in onInit.
        dischargingState.value = bus.isDischarging
    }

    @Subscribe
    fun onChatGetUrl(bus: BusGetChat) {
        // Receives the chat path requested by connectChat through WSOrderChat and opens the chat
        // with it.
        openChat(bus.connectionPath)
    }

    private fun openChat(connectionPath: String) {
        // The full socket address is the login helper's chat base URL with the received path
        // appended.
        val wsUrl = centralLoginHelper.wssChatUrl + connectionPath
        (router as QuanetroRouter).navigation.pushRouter(run {
            val quanetroRouter = router as QuanetroRouter
            ChatRouter((quanetroRouter.component as ChatComponentProvider).chatBuilder.orderId(orderId).connectionUrl(wsUrl).build()).also { r ->
                r.controller.withRouter(r)
                r.controller.onInit()
            }
        }, false)
        // Cleared only after the chat router is pushed, so connectChat calls made while the chat
        // is opening are ignored.
        chatRequested = false
    }

    // When this order is removed, leave and hand the next active order (stage 2..4) to the orders screen
    @Subscribe
    fun onBusOrderRemoved(bus: BusOrderRemoved) {
        // Removal events for other orders are ignored.
        if (bus.orderId != orderId) return

        (router as QuanetroRouter).navigateAway()

        // Leaves first, then picks the first stored ride whose stage is 2, 3 or 4. If no ride
        // matches, nothing more happens.
        val state = driverData.chatStore.allRideStates().firstOrNull { it.stage in 2..4 } ?: run { return }
        val sessionId = state.sessionId
        val quanetroMode = settingsDriver.quanetroMode

        // If no router is registered under this name, or it is not an OrdersRouter, the ride is
        // not handed on.
        val ordersRouter = Navigation.findRouter("OrdersRouter")
        if (ordersRouter is OrdersRouter) {
            // Mode 0: stage 2 or 3 selects the order, stage 4 attaches the quanetro. Any other
            // mode attaches the Hive quanetro for every matched stage.
            if (quanetroMode == 0) {
                val status = state.stage
                if (status != 2 && status != 3) {
                    if (status != 4) {
                        return
                    }
                    ordersRouter.attachQuanetro(sessionId)
                    return
                }
                ordersRouter.notifyOrderSelected(sessionId)
                return
            }
            ordersRouter.attachQuanetroHive(sessionId)
        }
    }
}
