/*
 * Backs the quanetro screen of one order by turning driver state and HiveBus events into
 * StateFlows and SharedFlows that the view collects, and by routing view actions onward. Some
 * actions send websocket requests (decline, discharging, chat) whose answers come back later as
 * bus events handled here. Others build a child screen from the quanetro router's component and
 * push its router onto Navigation, or leave the screen and re-attach through OrdersRouter. Ride
 * data is read from driverData.chatStore on each call, so the flows and screens reflect its
 * contents at that moment.
 */
package app.offer.ext

import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import app.address.ValidateAddressBuilderProvider
import app.address.ValidateAddressInteractor
import app.chat.ChatComponentProvider
import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.driver.settings.RideState
import app.formatting.TimeUtils
import app.formatting.UiUtils
import app.formatting.ViewUtils
import app.location.LocationController
import app.mvp.BaseController
import app.orderdetails.OrderDetailsBuilderProvider
import app.orderlatearrival.OrderLateArrivalBuilderProvider
import app.trip.OrderFinishBuilderProvider
import calls.CallsBuilderProvider
import com.google.android.gms.common.api.ResolvableApiException
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import app.location2.LocationStatus
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogInteractor
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import app.filter.SearchFilter
import geo.GeoPoint2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderChat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroSession2
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouter
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveRouter
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter

/**
 * Interactor for the quanetro screen of one order. It listens on HiveBus from init until
 * cancelScope and turns bus events into flows for the view. Each screen it opens casts the
 * quanetro router's component to that screen's builder provider, which throws if the component
 * lacks it.
 */
class QuanetroHiveInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val finishChecker: AppConfig,
    private val settingsDriver: DriverSettings,
    private val featureToggles: LocationController,
    private val centralLoginHelper: CentralLoginHelper,
    private val hiveBus: HiveBus
) : BaseController(), QuanetroHiveContract, ValidateAddressInteractor.Listener {

    /**
     * Starts at GPS_OK and changes only in the three bus handlers below. NETWORK_ERROR outranks
     * the GPS states: while it is set, good or bad locations leave it unchanged, and only a
     * connecting event clears it, setting NETWORK_OK. The next good location then sets GPS_OK.
     */
    private val connectionStatus = MutableStateFlow(LocationStatus.GPS_OK)
    /**
     * Null until the first good location event; bad locations never clear it, so it keeps the last
     * good point.
     */
    private val lastLocation = MutableStateFlow<GeoPoint2?>(null)
    /**
     * No replay, so emissions made while no collector is subscribed are lost. While one emission
     * waits in the single buffer slot, a further tryEmit fails, so a burst of notifications
     * becomes at most one pending refresh.
     */
    private val refreshTrigger = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
    /**
     * Seeded from driverData when the interactor is built and kept in step by the polling loop in
     * onInit.
     */
    val chatJoinedState = MutableStateFlow<Boolean>(driverData.isChatJoinedFor(orderId))
    /**
     * Null until the ride record or a discharging event supplies a value; BusPritaRexDeactivated
     * puts it back to null.
     */
    val dischargingState = MutableStateFlow<Boolean?>(null)
    /**
     * Set by connectChat and cleared only at the end of openChat, so repeated chat requests are
     * ignored until the chat screen is actually pushed.
     */
    private var chatOpening = false

    /**
     * Unchecked cast that throws ClassCastException if a router of another type is attached; every
     * navigation method here depends on it.
     */
    private fun getQuanetroRouter(): QuanetroHiveRouter = getRouter() as QuanetroHiveRouter

    override fun onInit() {
        // Registering before launching lets bus events update the flows from the start;
        // cancelScope undoes it.
        hiveBus.register(this)
        getScope().launch {
            // The collect below never completes, so this lookup runs once per init, before polling
            // begins. A missing ride leaves dischargingState null.
            val state = driverData.chatStore.findRide(orderId, 2)
            if (state != null) {
                dischargingState.emit(state.isCalculating)
            }
            // Re-check the chat membership on every clock tick
            TimeUtils.timeFlow().collect {
                // Reads membership on each tick but writes the StateFlow only when the value
                // differs.
                val newState: Boolean = driverData.isChatJoinedFor(orderId)
                if (chatJoinedState.value != newState) {
                    chatJoinedState.value = newState
                }
            }
        }
    }

    override fun cancelScope() {
        // Unregisters before the scope is cancelled so no further bus events reach this instance.
        hiveBus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusConnectionStateChanged(e: BusConnectionStateChanged) {
        if (e.isConnecting) {
            // A connecting event does not hide a GPS_ERROR; that state is cleared only by a good
            // location.
            if (connectionStatus.value != LocationStatus.GPS_ERROR) {
                connectionStatus.value = LocationStatus.NETWORK_OK
            }
        } else {
            // Any event that is not connecting marks a network error, whatever the GPS state was.
            connectionStatus.value = LocationStatus.NETWORK_ERROR
        }
    }

    override fun isNetworkError(): Boolean {
        return connectionStatus.value == LocationStatus.NETWORK_ERROR
    }

    @Subscribe
    fun onBusLocationNewBad(e: BusLocationNewBad) {
        // A bad location cannot replace a network error.
        if (connectionStatus.value != LocationStatus.NETWORK_ERROR) {
            connectionStatus.value = LocationStatus.GPS_ERROR
        }
    }

    @Subscribe
    fun onBusLocationNewGood(e: BusLocationNewGood) {
        // The point is stored even during a network error, although the status then stays
        // unchanged.
        lastLocation.value = e.locationPoint
        if (connectionStatus.value != LocationStatus.NETWORK_ERROR) {
            connectionStatus.value = LocationStatus.GPS_OK
        }
    }

    @Subscribe
    fun onBusOrderRemoved(e: BusOrderRemoved) {
        // Removal events for other orders are ignored.
        if (e.orderId == orderId) {
            getQuanetroRouter().navigateAway()
            // Leaves this screen first, then picks the first ride in stage 2, 3 or 4. If none
            // exists, nothing is attached.
            val activeOrder = driverData.chatStore.getAll().firstOrNull {
                it.stage > 1 && it.stage < 5
            } ?: return
            val driverMode = settingsDriver.quanetroMode
            // If no router is registered under this name, or it is another type, nothing is
            // attached.
            val router = Navigation.findRouter("OrdersRouter")
            if (router is OrdersRouter) {
                // In mode 0 the stage picks the screen; any other mode always goes to the hive
                // quanetro.
                if (driverMode == 0) {
                    // Example: mode 0 with a stage-3 ride calls notifyOrderSelected with its
                    // sessionId, and stage 4 attaches the quanetro. Mode 1 attaches the hive
                    // quanetro for stage 2, 3 or 4 alike.
                    when (activeOrder.stage) {
                        2, 3 -> {
                            router.notifyOrderSelected(activeOrder.sessionId)
                        }
                        4 -> {
                            router.attachQuanetro(activeOrder.sessionId)
                        }
                    }
                } else {
                    router.attachQuanetroHive(activeOrder.sessionId)
                }
            }
        }
    }

    override fun onResume() {
        // Forces mode 0, so this order's stage picks between selection and quanetro below. A
        // missing ride or any other stage only leaves the screen.
        settingsDriver.quanetroMode = 0
        getQuanetroRouter().navigateAway()
        val router = Navigation.findRouter("OrdersRouter")
        if (router is OrdersRouter) {
            // Looks the ride up by this order's id and passes orderId to the router, not a session
            // id.
            val activeOrder = driverData.chatStore.getRide(orderId)
            when (activeOrder?.stage) {
                2, 3 -> {
                    router.notifyOrderSelected(orderId)
                }
                4 -> {
                    router.attachQuanetro(orderId)
                }
            }
        }
    }

    override fun getOrderId(): Long {
        return orderId
    }

    override fun getTilesUrl(): String? {
        // Exact, case-sensitive comparison; any other selected map name gets the 2GIS tiles URL.
        return if (settingsDriver.selectedMapName == "OSM") {
            centralLoginHelper.getOsmTilesUrl()
        } else {
            centralLoginHelper.get2GisTilesUrl()
        }
    }

    override fun getSelectedMapName(): String {
        return settingsDriver.selectedMapName
    }

    override fun getConnectionStatus(): Flow<LocationStatus> {
        return connectionStatus
    }

    override fun getLastLocation(): Flow<GeoPoint2?> {
        return lastLocation
    }

    override fun reconnect() {
        // Reconnecting here only leaves the screen; retryConnection does exactly the same.
        getQuanetroRouter().navigateAway()
    }

    override fun retryConnection() {
        getQuanetroRouter().navigateAway()
    }

    override fun ensureFinishChecker() {
    }

    override fun isFeatureEnabled(): Boolean {
        return finishChecker.isFeatureEnabled()
    }

    override fun openAddressValidation(orderId: Long, validateOnly: Boolean) {
        // The orderId parameter shadows the field, so validation targets whatever order the caller
        // passes.
        val state = driverData.chatStore.getRide(orderId)
        // A missing ride or one without a tariff leaves the screen instead of opening validation.
        if (state?.tariff == null) {
            getQuanetroRouter().navigateAway()
            return
        }
        getQuanetroRouter().apply {
            val builderProvider = component as ValidateAddressBuilderProvider
            // Throws ClassCastException if the quanetro router's controller does not implement
            // the listener.
            val onAddressValidateSuccess = controller as ValidateAddressInteractor.Listener
            builderProvider
                .validateAddressBuilder()
                .orderId(orderId)
                .validateOnly(validateOnly)
                .listener(onAddressValidateSuccess)
                .build()
                .let { ValidateAddressRouter(it) }
                .also {
                    // The controller receives its router and is initialized before the router is
                    // pushed. Every child screen opened here follows this same sequence.
                    val interactor = it.controller
                    interactor.setRouter(it)
                    interactor.init()
                    Navigation.pushRouter(it, false)
                }
        }
    }

    override fun getDischargingFlow(): Flow<Boolean?> {
        return dischargingState
    }

    override fun getRefreshFlow(): Flow<Any?> {
        return refreshTrigger
    }

    override fun refreshTriggerNotify() {
        // Each call emits once; the buffer holds it until collectors receive it.
        refreshTrigger.tryEmit(Any())
    }

    override fun requestDischarging() {
        // Sends the opposite of the ride's current isCalculating, so each call asks to toggle. The
        // new value reaches dischargingState later through BusOrdersDischarging, not here.
        driverData.chatStore.getRide(orderId).let { rideState ->
            WSOrdersDischarging.request(rideState.sessionId, !rideState.isCalculating)
        }
    }

    @Subscribe
    fun onBusPritaRexDeactivated(event: BusPritaRexDeactivated) {
        // tryEmit on a StateFlow always succeeds and simply replaces the value.
        dischargingState.tryEmit(null)
    }

    @Subscribe
    fun onBusOrdersDischarging(e: BusOrdersDischarging) {
        dischargingState.tryEmit(e.isDischarging)
    }

    override fun connectChat() {
        if (chatOpening) return
        chatOpening = true
        // If the chat name is known, the chat opens at once. Otherwise a chat request is sent and
        // the method returns with chatOpening still set. The reply arrives as BusGetChat, and
        // onChatGetUrl then opens the chat and clears the flag.
        val path = try {
            driverData.getChatName(orderId)
        } catch (e: JoinedChatNotFoundException) {
            WSOrderChat.request(orderId)
            return
        }
        openChat(path)
    }

    override fun openOrderDetails() {
        (getQuanetroRouter().component as OrderDetailsBuilderProvider)
            .orderDetailsBuilder()
            .orderId(orderId)
            .build()
            .let { OrderDetailsRouter(it) }
            .also {
                it.controller.setRouter(it)
                it.controller.init()
                Navigation.pushRouter(it, false)
            }
    }

    override fun openOrderLateArrival() {
        (getQuanetroRouter().component as OrderLateArrivalBuilderProvider)
            .orderLateArrivalBuilder()
            .orderId(orderId)
            .build()
            .let { OrderLateArrivalRouter(it) }
            .also {
                val interactor = it.controller
                interactor.setRouter(it)
                interactor.init()
                Navigation.pushRouter(it, false)
            }
    }

    @Subscribe
    fun onChatGetUrl(e: BusGetChat) {
        // Opens the chat for any BusGetChat event, whether or not connectChat asked for it.
        openChat(e.connectionPath)
    }

    override fun getClockFlow(): Flow<Long> {
        // Same clock source that drives the chat-membership polling in onInit.
        return TimeUtils.timeFlow()
    }

    override fun getChatJoinedFlow(): Flow<Boolean> {
        return chatJoinedState
    }

    override fun showIdleNotAvailable(timeLimits: Long) {
        getQuanetroRouter().apply {
            val nav = Navigation
            // The tag check keeps a single instance of this dialog; calling again while it is
            // shown does nothing.
            if (!nav.hasRouter("TAG_DIALOG_IDLE_NOT_AVAILABLE")) {
                val title = nav.getAppContext().getString(R.string.unavailable)
                // Example: the subtitle is the idle error text, one space, then timeLimits as
                // formatted by ViewUtils.formatDuration.
                val subtitle = String.format(
                    "%s %s",
                    nav.getAppContext().getString(R.string.tt_info_error_idle),
                    ViewUtils.formatDuration(timeLimits)
                )
                val args = SearchFilter(
                    title = title,
                    subtitle = subtitle,
                    caption = nav.getAppContext().getString(R.string.ok)
                )
                // Dialog controllers only get setRouter before the push; unlike child screens,
                // init is not called on them.
                DialogFactory.createRouter(
                    DialogArgsBuilder.build(component as DefaultDialogBuilderProvider, "builder", args),
                    "TAG_DIALOG_IDLE_NOT_AVAILABLE"
                ).also {
                    (it.controller as DefaultDialogInteractor).setRouter(it)
                    nav.pushRouter(it, false)
                }
            }
        }
    }

    override fun getComponent(): ExtendedOfferComponent {
        // Throws if the quanetro router's component is not an ExtendedOfferComponent.
        return getQuanetroRouter().component as ExtendedOfferComponent
    }

    override fun checkLocationSettings() {
        getQuanetroRouter()
        // With no current activity nothing is checked. A resolvable failure is launched only
        // through MainActivity's intentSenderLauncher; for any other activity it is dropped.
        val activity: AppCompatActivity? = Navigation.currentActivity
        if (activity != null) UiUtils.checkLocationSettings(activity) { exception: ResolvableApiException ->
            if (activity is MainActivity) {
                activity.intentSenderLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
            }
        }
    }

    override fun openCalls() {
        val ride: RideState? = driverData.chatStore.getRide(orderId)
        var id: Long? = null
        // id stays null for a missing or cancelled ride, so the calls screen then opens without
        // this order.
        if (ride != null && ride.isNotCancelled) {
            id = orderId
        }
        (getQuanetroRouter().component as CallsBuilderProvider)
            .callsBuilder()
            .orderId(id)
            .build()
            .let { CallsRouter(it) }
            .also {
                val interactor = it.controller
                interactor.setRouter(it)
                interactor.init()
                Navigation.pushRouter(it, false)
            }
    }

    override fun showCancelOrderDialog() {
        getQuanetroRouter().apply {
            val nav = Navigation
            if (!nav.hasRouter("dialog_cancel_order")) {
                // Yes sends WSOrderDecline for this interactor's order; no reply is handled in
                // this class.
                val args = SearchFilter(
                    title = nav.getAppContext().getString(R.string.dialog_order_cancel_title),
                    subtitle = nav.getAppContext().getString(R.string.order_do_reject),
                    caption = nav.getAppContext().getString(R.string.yes),
                    note = nav.getAppContext().getString(R.string.no),
                    sortBy = object : DefaultDialogInteractor.PositiveButtonListener {
                        override fun onPositiveButtonClick() {
                            getOrderId().let { orderId ->
                                WSOrderDecline.request(orderId)
                            }
                        }
                    }
                )
                DialogFactory.createRouter(
                    DialogArgsBuilder.build(component as DefaultDialogBuilderProvider, "builder", args),
                    "dialog_cancel_order"
                ).also {
                    (it.controller as DefaultDialogInteractor).setRouter(it)
                    nav.pushRouter(it, false)
                }
            }
        }
    }

    override fun showFinishOrderError() {
        // The radius is read before the dialog is built and substituted into the localized error
        // string by String.format.
        val orderFinishRadius = finishChecker.orderFinishRadius
        getQuanetroRouter().apply {
            val nav = Navigation
            if (!nav.hasRouter("TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER")) {
                val args = SearchFilter(
                    subtitle = String.format(
                        nav.getAppContext()
                            .getString(R.string.error_error_validate_finish_order),
                        orderFinishRadius
                    ),
                    caption = nav.getAppContext().getString(R.string.ok)
                )
                DialogFactory.createRouter(
                    DialogArgsBuilder.build(component as DefaultDialogBuilderProvider, "builder", args),
                    "TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER"
                ).also {
                    (it.controller as DefaultDialogInteractor).setRouter(it)
                    nav.pushRouter(it, false)
                }
            }
        }
    }

    override fun openOrderFinish(orderId: Long, session: QuanetroSession2) {
        // The builder receives only the orderId parameter.
        getQuanetroRouter().apply {
            (component as OrderFinishBuilderProvider)
                .orderFinishBuilder()
                .orderId(orderId)
                .build()
                .let { OrderFinishRouter(it) }
                .also {
                    val interactor = it.controller
                    interactor.setRouter(it)
                    interactor.init()
                    Navigation.pushRouter(it, false)
                }
        }
    }

    private fun openChat(connectionPath: String) {
        // The chat path is appended directly to the base chat URL, with no separator added.
        val url = centralLoginHelper.getWssChatUrl() + connectionPath
        getQuanetroRouter().also { provider ->
            (provider.component as ChatComponentProvider)
                .chatBuilder()
                .orderId(orderId)
                .connectionUrl(url)
                .build()
                .let { ChatRouter(it) }
                .also {
                    val interactor = it.controller
                    interactor.setRouter(it)
                    interactor.init()
                    Navigation.pushRouter(it, false)
                }
        }
        // Cleared after the push, so a later connectChat can open the chat again.
        chatOpening = false
    }

}
