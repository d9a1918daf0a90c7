package app.orderwork

import android.location.Location
import androidx.activity.result.IntentSenderRequest
import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.driver.settings.RideState
import app.formatting.TimeUtils
import app.formatting.UiUtils
import app.geo.GeoPoint2
import app.location.LocationController
import app.mvp.BaseController
import app.mvp.router
import app.location2.LocationStatus
import app.sound2.SoundPlayer
import app.toast.ToastHelper
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import app.filter.DialogArgs
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderChat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter

private const val SETTING_MAPS_OSM = "OSM"
private const val ORDER_CANCEL_DIALOG_TAG = "dialog_cancel_order"

class OrderWorkInteractor(
    val orderId: Long,
    private val driverData: DriverState,
    private val settingsDriver: DriverSettings,
    private val appSettings: AppConfig,
    private val locationProvider: LocationController,
    private val loginHelper: CentralLoginHelper,
    private val orderActions: SoundPlayer,
    private val bus: HiveBus
) : BaseController(), OrderWorkView2 {

    private val clockFlow = TimeUtils.instance.timeFlow
    private val locationFlow = MutableStateFlow<GeoPoint2?>(null)
    private val gpsStatusFlow = MutableStateFlow(LocationStatus.GPS_OK)
    private val routeFlow = MutableStateFlow<ArrayList<WS_RoutePartInfo>?>(null)

    private val chatJoinedStateFlow = MutableStateFlow(driverData.isChatJoinedFor(orderId))

    private val routePointFlow = MutableStateFlow(null as Location?)
    /**
     * Replay is zero, so an update emitted while nothing collects is dropped; the unbounded buffer
     * means tryEmit never fails for a slow collector.
     */
    private val orderFlow = MutableSharedFlow<RideState>(extraBufferCapacity = Int.MAX_VALUE)

    private val isRouteAllowed = appSettings.routeEnabled
    private val isShowRouteAllowed = appSettings.showRouteEnabled

    private var isMarkerReceived = false
    private var isChatRequested = false

    private var connectionPath = ""


    override fun onInit() {
        bus.register(this)

        // Runs on every clock tick. It closes the screen once the order is gone and refreshes the
        // derived route point, chat state and distance.
        TimeUtils.instance.timeFlow.onEach {

            val order = getOrder() ?: run {
                // Navigation must run on the main thread, and the tick may arrive on another
                // dispatcher.
                withContext(Dispatchers.Main) { orderRouter.goBack() }
                return@onEach
            }

            routePointFlow.value = order.locationState?.get()?.let { point ->
                Location("").apply {
                    latitude = point.latitude
                    longitude = point.longitude
                }
            }

            val isHasChat = driverData.isChatJoinedFor(orderId)
            if ((chatJoinedStateFlow.value != isHasChat))
                chatJoinedStateFlow.value = isHasChat

            // Empty when the order has no distance.
            connectionPath = order.distanceKm ?: ""

        }.launchIn(scope)
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun closeOrder() {
        orderRouter.goBack()
    }

    override fun validateSettings() {
        Objects.requireNonNull(appSettings)
    }

    override fun getOrder(): RideState? = driverData.chatStore.findOrder(orderId)

    override fun getLocationFlow(): Flow<GeoPoint2?> = locationFlow

    override fun getRoutePointFlow(): Flow<Location?> = routePointFlow

    override fun getGpsStatusFlow(): Flow<LocationStatus> = gpsStatusFlow

    override fun getClockFlow(): Flow<Long> = clockFlow

    override fun getOrderFlow(): Flow<RideState> = orderFlow

    override fun getRouteFlow(): Flow<ArrayList<WS_RoutePartInfo>?> = routeFlow

    override fun getChatJoinedFlow(): Flow<Boolean> = chatJoinedStateFlow

    override fun isRouteAllowed() = isRouteAllowed

    override fun hasCurrentLocation() = isMarkerReceived

    override fun isShowLabels() = appSettings.showLabelsEnabled

    override fun isShowRoute() = isShowRouteAllowed

    override fun getSelectedMapName(): String = settingsDriver.selectedMapName

    override fun getTilesUrlOrNull(): String? {
        // Any map name other than the OSM setting uses the 2GIS tiles.
        return if (settingsDriver.selectedMapName == SETTING_MAPS_OSM)
            loginHelper.getOsmTilesUrl()
        else
            loginHelper.get2GisTilesUrl()
    }

    override fun getConnectionPath() = connectionPath

    override fun getCurrentLocation(): GeoPoint2? {
        // Falls back to the user marker when no marker is known yet.
        return locationProvider.getMarker() ?: locationProvider.getUserMarker()
    }

    override fun getCurrentRouteData(): GeoPoint2? {
        return locationProvider.getMarker()
    }

    /**
     * Checks run in order: order present, location running, network up. Only then is the stage
     * action sent.
     */
    override fun onActionClick() {
        val order = driverData.chatStore.findOrder(orderId) ?: run {
            orderRouter.goBack()
            return
        }
        if (!locationProvider.isStarted()) {
            // Without a current activity, the settings prompt cannot be shown and the tap is
            // dropped.
            val activity = Navigation.instance.currentActivity ?: return
            UiUtils.checkLocationSettings(activity) { exception ->
                if (activity is MainActivity) {
                    // Only MainActivity owns the launcher that resolves the location-settings
                    // prompt.
                    activity.intentSenderLauncher.launch(
                        IntentSenderRequest.Builder(exception.resolution).build()
                    )
                }
            }
            return
        }
        if (gpsStatusFlow.value == LocationStatus.NETWORK_ERROR) {
            ToastHelper.show(Navigation.instance, R.string.message_network_not_available, 1)
            return
        }

        when (order.stage) {
            // At stage 2, arrival is only reported when the driver is near pickup. Stage 3 starts
            // the ride. Other stages do nothing.
            2 -> if (order.isDriverNearPickup) {
                WSOrderArrived.request(orderId)
            } else {
                ToastHelper.show(Navigation.instance, R.string.you_are_so_far, 1)
            }

            3 -> {
                WSOrderUnderway.request(orderId)
                orderActions.playStartRideSound()
            }
        }
    }

    /**
     * The flag blocks repeated taps until startChat clears it. If no joined chat exists, a chat is
     * requested and the flag stays set until BusGetChat opens the chat.
     */
    override fun connectChat() {
        if (isChatRequested) return
        isChatRequested = true
        val path = try {
            driverData.getChatName(orderId)
        } catch (e: JoinedChatNotFoundException) {
            WSOrderChat.request(orderId)
            return
        }
        startChat(path)
    }

    /**
     * Status rules: a network error is only cleared by a reconnect, and a reconnect does not hide
     * an existing GPS error.
     */
    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        if (event.isConnecting) {
            if (gpsStatusFlow.value == LocationStatus.GPS_ERROR) return
            gpsStatusFlow.value = LocationStatus.NETWORK_OK
        } else {
            gpsStatusFlow.value = LocationStatus.NETWORK_ERROR
        }
    }

    @Subscribe
    fun onBusLocationNewBad(event: BusLocationNewBad?) {
        // While the network is down, the network error stays shown over any GPS error.
        if (gpsStatusFlow.value == LocationStatus.NETWORK_ERROR) return
        gpsStatusFlow.value = LocationStatus.GPS_ERROR
    }

    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood?) {
        // Fixes that arrive during a network error are ignored, so the last shown location stays
        // stale until reconnect.
        if (gpsStatusFlow.value == LocationStatus.NETWORK_ERROR) return
        gpsStatusFlow.value = LocationStatus.GPS_OK
        locationFlow.value = event?.locationPoint
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId) {
            orderRouter.goBack()
        }
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        if (orderId == event.order.sessionId) {
            val order = event.order
            // Stages 2 and 3 are the only ones this screen handles; any other stage closes it.
            if (order.stage in 2..3) {
                orderFlow.tryEmit(order)
            } else {
                orderRouter.goBack()
            }
        }
    }

    /**
     * The driver's position goes first when known. Address points without coordinates are skipped,
     * so the route may hold fewer points than the order has addresses.
     */
    override fun requestRoute() {
        val order = driverData.chatStore.findOrder(orderId) ?: return
        val route = ArrayList<GpsPosition>()
        val currentPoint = locationProvider.getMarker()
        if (currentPoint != null) {
            // Set once a marker is seen and never reset, so hasCurrentLocation stays true
            // afterwards.
            isMarkerReceived = true
            route.add(GpsPosition(currentPoint.latitude, currentPoint.longitude))
        }
        route.addAll(
            order.addressPoints
                .mapNotNull {
                    val latLng = it.latLng
                    if (latLng != null) {
                        GpsPosition(latLng.latitude, latLng.longitude)
                    } else {
                        null
                    }
                })
        WSAddressGetRoute.request(route)
    }

    @Subscribe
    fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
        val order = driverData.chatStore.findOrder(orderId) ?: return
        if (event.result.isNotEmpty()) order.distanceMeters.set(event.result[0].distance)
        routeFlow.value = ArrayList(event.result)
    }

    override fun openCallsScreen() {
        // A null order id is passed when the order is missing or cancelled.
        val currentOrder = getOrder()?.let {
            if (it.isNotCancelled())
                orderId
            else null
        }
        val callsRouter = CallsRouter(sessionComponent.callsBuilder.apply {
            setOrderId(currentOrder)
        }.build())
        val callsInteractor = callsRouter.interactor
        callsInteractor.attachRouter(callsRouter)
        callsInteractor.onInit()
        Navigation.instance.pushRouter(callsRouter, false)
    }

    private val orderRouter
        get() = router as OrderWorkRouter

    private val sessionComponent
        get() = orderRouter.component as SessionBuilder

    @Subscribe
    fun onChatGetUrl(event: BusGetChat) {
        startChat(event.connectionPath)
    }

    private fun startChat(connectionPath: String) {
        val wssUrl = loginHelper.getWssChatUrl() + connectionPath

        val chatRouter = ChatRouter(
            sessionComponent.chatBuilder
                .orderId(orderId)
                .connectionUrl(wssUrl)
                .build()
        )
        val chatInteractor = chatRouter.interactor
        chatInteractor.attachRouter(chatRouter)
        chatInteractor.onInit()
        Navigation.instance.pushRouter(chatRouter, false)
        // Cleared only after the chat screen is pushed, allowing the next connectChat.
        isChatRequested = false
    }

    override fun canCancelOrder(): Boolean {
        val orderState = getOrder() ?: return false
        val stage = orderState.stage

        // At stage 3 the order may be declined once the waiting time after pickup has passed
        var isUnderwayReinsurance = false
        // Before stage 3 this stays false, so only the stage 2 rule applies.
        if (stage == 3) {
            val rejectWaitingTime = appSettings.getRejectWaitingSeconds() * 1000
            isUnderwayReinsurance =
                orderState.pickupTime.millis + rejectWaitingTime < TimeUtils.instance.currentTimeMillis()
        }

        return (stage == 2 && orderState.isDeclineAllowed) || isUnderwayReinsurance
    }

    override fun openLateArrivalScreen() {

        val lateArrivalRouter = OrderLateArrivalRouter(
            sessionComponent.lateArrivalBuilder
                .setOrderId(orderId)
                .build()
        )
        val lateArrivalInteractor = lateArrivalRouter.interactor
        lateArrivalInteractor.attachRouter(lateArrivalRouter)
        lateArrivalInteractor.onInit()
        Navigation.instance.pushRouter(lateArrivalRouter, false)
    }

    override fun onCancelClick() {
        // Rechecked here because the dialog can be requested when canCancelOrder no longer holds.
        if (!canCancelOrder()) return

        if (driverData.chatStore.findOrder(orderId) == null) {
            orderRouter.goBack()
            return
        }

        if (gpsStatusFlow.value == LocationStatus.NETWORK_ERROR) {
            ToastHelper.show(Navigation.instance, R.string.message_network_not_available, 1)
            return
        }

        // The tag keeps a second cancel dialog from stacking on an open one.
        if (Navigation.instance.hasRouter(ORDER_CANCEL_DIALOG_TAG)) {
            return
        }

        val appCtx = Navigation.instance.appContext

        val builder = DialogArgs(
            appCtx.getString(R.string.dialog_order_cancel_title),
            appCtx.getString(R.string.order_do_reject),
            appCtx.getString(R.string.yes),
            appCtx.getString(R.string.no),
            object : DefaultDialogInteractor.PositiveButtonListener {
                override fun onPositiveButtonClick() {
                    // The decline is only sent from the dialog's positive button.
                    WSOrderDecline.request(orderId)
                }
            }
        )

        val dialog = DefaultDialogRouter(
            sessionComponent.defDialogBuilder.apply {
                setArgs(builder)
            }.build(), ORDER_CANCEL_DIALOG_TAG
        )
        dialog.interactor.attachRouter(dialog)

        Navigation.instance.pushRouter(dialog, false)
    }

    override fun navigateToRoutePart() {
        val route = getOrder() ?: return

        val stage = route.stage
        // Stage 2 targets the first address (pickup). Later stages target the second address, or
        // the first when there is only one.
        val currentIndex = if (stage == 2 || route.addressPoints.size == 1) 0 else 1

        val part = route.addressPoints[currentIndex] ?: return
        orderRouter.pickupRoutePoint(part)
    }

}
