/*
 * Drives the screen for one order offer. It reads the order from orderStore.chatStore by orderId,
 * builds an OrderModel and a RouteModel from it, and publishes them, with loading and refresh
 * signals, through MutableStateFlow fields the view observes. onInit must run first, because it
 * registers on the bus and sets offerId and isPreorder, which later branches read. A non-empty
 * offerId selects the offer requests for accept and decline; otherwise the order-level requests
 * and a confirm dialog are used. Server replies arrive as bus events, and most of them, like the
 * timeout coroutine, end in exitOffer.
 */
package app.offer.di

import android.app.NotificationManager
import android.content.Context
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import app.cars.CarsBuilderProvider
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import app.mvp.BaseController
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.driver.settings.RideState
import app.formatting.TimeUtils
import app.location.LocationController
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogInteractor
import app.orders.OrdersBuilderProvider
import app.common.AppConfig
import app.filter.DialogArgs
import app.sound2.SoundPlayer
import org.joda.time.format.DateTimeFormat
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderOfferAccept
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderOfferDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTryTake
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferAccepted
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferDecline
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferError
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferExpired
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderTryTake
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import app.order2.AddressModel
import app.order2.OrderModel
import offermodels.PayKindId
import app.order2.RouteModel
import app.order2.TimedPriority
import geo.GeoPoint2

class OfferInteractor(
    private val orderId: Long,
    private val orderStore: DriverState,
    private val settings: AppConfig,
    private val settingsDriver: DriverSettings,
    private val loginHelper: CentralLoginHelper,
    private val analytics: SoundPlayer,
    private val bus: HiveBus,
    private val locationHelper: LocationController
) : BaseController(), OfferScreen {
    /**
     * Set from the order's paymentCode in onInit; a non-null, non-empty value means offer mode, as
     * isOfferActive checks.
     */
    private var offerId: String? = null
    /**
     * Copied from isPriceLocked in onInit and returned unchanged by isOfferAccepted.
     */
    private var isPreorder: Boolean = false
    private var hasOwnLocation: Boolean = false

    /**
     * Set to a fresh Any one second after onInit; a new object differs from the previous value, so
     * StateFlow collectors see a change.
     */
    val _refreshTrigger = MutableStateFlow<Any?>(null)
    /**
     * Holds the OrderModel built by buildOrderUiState; null until the first build in onInit.
     */
    val _offerState = MutableStateFlow<OrderModel?>(null)
    /**
     * Null until a route result arrives; refreshOffer requests a route only while this is null, so
     * one published route stops further requests.
     */
    private val _routeState = MutableStateFlow<RouteModel?>(null)
    /**
     * Raised by the shift-start prompt in hideOfferPanel and cleared by onBusShiftStarted.
     */
    val _loading = MutableStateFlow(false)

    /**
     * Maps stored order state to display text without touching any flow; the caller publishes the
     * result. Only the first address point gets the tariff option titles and the order comment.
     */
    private fun buildOrderUiState(orderState: RideState): OrderModel {
        // Время ожидания
        var waitTimeText: String? = null
        if (orderState.hasWaiting) {
            // Formats lastTime as hours and minutes and strips any dots; stays null when
            // hasWaiting is false or lastTime is null.
            waitTimeText = orderState.lastTime?.let { dt ->
                val raw = DateTimeFormat.forPattern("HH:mm").print(dt)
                raw.replace(".", "")
            }
        }
        // Расстояние
        val distanceKm = orderState.distanceKm
        val distanceText = orderState.distanceText

        // Способ оплаты
        var paymentCode = 0
        if (settings.showPaymentMethod) {
            // Unknown or null method strings give 0, and so does every method when
            // showPaymentMethod is off; the code is passed to PayKindId.of below.
            paymentCode = when (orderState.paymentMethod) {
                "cash" -> 1
                "credit_card" -> 2
                "cashless" -> 3
                else -> 0
            }
        }
        // Адреса
        val addr = orderState.addressPoints
        val addresses = mutableListOf<AddressModel>()
        for (ap in addr) {
            var tariffOptions: ArrayList<String>? = null
            // indexOf compares by equality, so a later point equal to the first one is also
            // treated as the first.
            if (addr.indexOf(ap) == 0) {
                val options = orderState.tariffOptions
                if (!options.isNullOrEmpty()) {
                    // Null entries are dropped; if nothing remains, tags stays null rather than an
                    // empty list.
                    val filtered = options.filterNotNull()
                    if (filtered.isNotEmpty()) {
                        tariffOptions = ArrayList(filtered.map { it.title })
                    }
                }
            }
            // Blank rawText falls back to infoText, and a blank infoText leaves street null.
            var addrText: String? = ap.rawText.takeIf { !it.isBlank() }
            if (addrText == null) {
                addrText = ap.infoText
                if (addrText.isNullOrBlank()) addrText = null
            }
            // A point is flagged as pickup only when the settings also allow showing pickup
            // points.
            val isPickup = ap.isPickupPoint && settings.showPickupPoint
            val comment = ap.buildPointInfo()
            val extra = if (addr.indexOf(ap) == 0) orderState.comment else null
            addresses.add(
                AddressModel(
                    street = addrText,
                    primary = isPickup,
                    house = comment,
                    apartment = extra,
                    tags = tariffOptions
                )
            )
        }

        val targetOrderRoute = orderState.isSwitched && settings.showTargetOrderRoute
        val priceModifier = if (settings.showPriceModifier) orderState.getModifierText() else null
        val priceModifierLabel = settings.showPriceModifierLabel
        // The currency symbol is appended after a space, so price text "350" with symbol "$"
        // becomes "350 $"; null price text stays null.
        val clientCostText = orderState.getTotalPriceText()?.let { "$it ${settings.currencySymbol}" }
        val driverCostText = if (settings.showDriverCost) orderState.getExtraPriceText() else null
        val driverProfitText =
            orderState.getDiscountText()?.let { "$it ${settings.currencySymbol}" }
        val tariffName = orderState.tariffInfo?.shortName

        // Модель для показа
        return OrderModel(
            time = waitTimeText,
            distanceToDispatch = distanceKm,
            routeDistance = distanceText,
            paymentMethod = PayKindId.of(paymentCode),
            addressesList = addresses,
            isSubsidised = targetOrderRoute,
            clientCost = clientCostText,
            costByBonuses = driverCostText,
            costModifier = priceModifier,
            isShowCostModifierValue = priceModifierLabel,
            tariffShortTitle = tariffName,
            driverCost = driverProfitText
        )
    }

    /**
     * Tears down this screen and picks what follows. With isAction true it stops after popping and
     * cancelling the notification; with false it opens the orders screen for the listed stages or
     * requests a return trip. Order state and status are read before the router is popped.
     */
    private fun exitOffer(isAction: Boolean) {
        val orderState = orderStore.chatStore.getOrder(orderId)
        val onboardingFinished = orderStore.status == 0

        val r = router()
        val nav = Navigation
        // Pops everything above this router, then the router itself.
        nav.popUntil(r.tag)
        nav.popRouter(r, true)

        val nm = nav.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)
        // The service is checked by type, so anything other than a NotificationManager is skipped;
        // the notification with id 11 is cancelled.
        if (nm is NotificationManager) {
            nm.cancel(11)
        }

        // When status is 0 the whole stack is cleared and the MainRouter component removed before
        // any new screen is pushed.
        if (onboardingFinished) {
            nav.clearStack()
            nav.removeComponentByTag("MainRouter")
        }

        if (isAction) return

        // 7 and 1 are order stages that lead to the orders screen
        if (orderState != null && arrayOf(7, 1).contains(orderState.stage)) {
            val offerRouter = router()
            // Mode 1 when the order has waiting time, 0 otherwise, passed to the orders builder.
            val waitTime = if (orderState.hasWaiting) 1 else 0
            val tag = HomeRouter::class.simpleName!!
            // Returns to the home router first, so the orders screen is pushed directly above it.
            nav.popUntil(tag)
            // The cast requires this offer router's component to also provide the orders builder;
            // otherwise it throws ClassCastException.
            val builder = offerRouter.component as OrdersBuilderProvider
            val component = builder.ordersBuilder().mode(waitTime).build()
            val ordersRouter = OrdersRouter(component)
            // The new controller gets its router and onInit is called by hand before the push.
            val ordersInteractor = ordersRouter.controller
            ordersInteractor.withRouter(ordersRouter)
            ordersInteractor.onInit()
            nav.pushRouter(ordersRouter, true)
        } else {
            // Any other stage, or a missing order, ends with a return-trip request instead.
            WSReturnTripGet.request()
        }
    }

    /**
     * A missing order only closes the screen. In offer mode the decline is sent at once; otherwise
     * a yes/no dialog is pushed and WSOrderDecline is sent only from its positive button.
     */
    override fun declineOffer() {
        if (orderStore.chatStore.getOrder(orderId) == null) {
            exitOffer(false)
            return
        }

        if (isOfferActive()) {
            WSOrderOfferDecline.request(offerId)
        } else {
            val r = router()
            val confirm = InvokeAction { WSOrderDecline.request(orderId) }
            val nav = Navigation
            val ctx = nav.getAppContext()
            val args = DialogArgs(
                title = ctx.getString(R.string.dialog_order_cancel_title),
                message = ctx.getString(R.string.order_do_reject),
                positiveText = ctx.getString(R.string.yes),
                negativeText = ctx.getString(R.string.no),
                onPositive = confirm
            )
            val dialog = DialogFactory.createRouter(
                DialogArgsBuilder.build(r.component as DefaultDialogBuilderProvider, "builder", args),
                "DialogConfirmDeclineOrder"
            )
            (dialog.controller as DefaultDialogInteractor).withRouter(dialog)
            nav.pushRouter(dialog, true)
        }
    }

    /**
     * Acts only when the driver is not dispatching and no offer is active: after one second it
     * sets loading and shows a dialog asking to start the shift, whose button runs
     * OfferRouterAction with this router.
     */
    override fun hideOfferPanel() {
        if (!orderStore.isDispatching() && !isOfferActive()) {
            getScope().launch {
                // Ждем секунду
                delay(1000)

                _loading.value = true

                // Building and pushing the dialog run on the main dispatcher; yield lets other
                // queued main-thread work run first.
                withContext(Dispatchers.Main) {
                    yield()
                    val r = router()
                    val nav = Navigation
                    val ctx = nav.getAppContext()
                    val args = DialogArgs(
                        message = ctx.getString(R.string.dialog_auto_offer_need_start_shift_message),
                        positiveText = ctx.getString(R.string.dialog_auto_offer_start_shift),
                        onPositive = OfferRouterAction(r)
                    )
                    val dialog = DialogFactory.createRouter(
                        DialogArgsBuilder.build(r.component as DefaultDialogBuilderProvider, "builder", args),
                        "DialogNeedStartShift"
                    )
                    (dialog.controller as DefaultDialogInteractor).withRouter(dialog)
                    nav.pushRouter(dialog, true)
                }
            }
        }
    }

    /**
     * Offer mode accepts by offerId; order mode tries to take the order by orderId. The outcome
     * comes back as bus events that close the screen.
     */
    override fun acceptOffer() {
        val orderState = orderStore.chatStore.getOrder(orderId)
        if (orderState == null) {
            exitOffer(false)
            return
        }

        if (isOfferActive()) {
            WSOrderOfferAccept.request(offerId)
        } else {
            WSOrderTryTake.request(orderId)
        }
    }

    /**
     * Registers for bus events, then starts four coroutines on the controller scope: auto-close at
     * the deadline, a delayed refresh signal, model publishing with sounds, and a delayed
     * notification. A missing order closes the screen at once.
     */
    override fun onInit() {
        bus.register(this)

        val orderState = orderStore.chatStore.getOrder(orderId)
        if (orderState == null) {
            exitOffer(false)
        } else {
            offerId = orderState.paymentCode
            isPreorder = orderState.isPriceLocked

            // Offer mode uses startMillis as the window in milliseconds; order mode converts
            // graceMinutes, so 2 minutes gives 120000 ms.
            val timeout =
                if (isOfferActive()) orderState.startMillis else (orderState.graceMinutes * 60L * 1000L)

            getScope().launch(Dispatchers.Main) {
                // Closes 200 ms before the deadline, e.g. after 119800 ms for a 120000 ms window;
                // a window under 200 ms closes at once, since delay returns immediately for
                // non-positive values.
                delay(timeout - 200)
                exitOffer(false)
            }

            getScope().launch {
                delay(1000)
                _refreshTrigger.value = Any()
            }

            getScope().launch {
                // Заменяем текущую модель
                val offer = buildOrderUiState(orderState)
                _offerState.value = offer

                // Order mode plays confirm_preorder with the flag true and stops it in
                // cancelScope; offer mode plays order_offer1, then order_offer2 after 60% of the
                // window.
                if (!isOfferActive()) {
                    analytics.play("confirm_preorder", true)
                } else {
                    analytics.play("order_offer1", false)
                    // Через 60% времени до конца торгов повторно уведомляем
                    delay(timeout / 100 * 60)
                    // Integer division applies: a 15050 ms window gives 15050 / 100 * 60 = 9000 ms
                    // before the second sound.
                    analytics.play("order_offer2", false)
                }
            }

            getScope().launch {
                // Waits three seconds, then builds the notification text from the order state read
                // at init.
                delay(3000)

                val orderAddrText = orderState.addressPoints?.firstOrNull()?.rawText
                // Addresses longer than 42 characters are cut to 42 plus an ellipsis, 45
                // characters in all.
                val address = orderAddrText?.run { if (this.length > 42) this.substring(0, 42) + "..." else this }
                val distanceText = orderState.distanceText
                val price = orderState.getTotalPriceText()?.let { "$it ${settings.currencySymbol}" }
                // No notification is shown when status is 1.
                if (orderStore.status != 1) {
                    router().showOfferNotification(isOfferActive(), address, distanceText, price)
                }
            }
        }
    }

    /**
     * Unregisters from the bus and stops the order-mode sound before the base implementation runs.
     */
    override fun cancelScope() {
        bus.unregister(this)
        if (!isOfferActive()) {
            analytics.stopSound("confirm_preorder")
        }
        super.cancelScope()
    }

    /**
     * Returns a tile URL from loginHelper: the OSM getter when the selected map name is exactly
     * "OSM", the other getter for any other name.
     */
    override val offerTitle: String? get() = if (settingsDriver.selectedMapName == "OSM") loginHelper.getOsmTilesUrl() else loginHelper.get2GisTilesUrl()

    /**
     * Computes countdown progress at the moment of reading; returns null for a missing order or
     * when the reference time lies after TimeUtils.baseTime.
     */
    override val offerDetails: TimedPriority? get() {
        val orderState = orderStore.chatStore.getOrder(orderId) ?: return null

        // Offer mode counts from lastUpdateMillis, order mode from getChargeStartMillis.
        val elapsedMillis = if (isOfferActive()) {
            TimeUtils.baseTime - orderState.lastUpdateMillis
        } else {
            TimeUtils.baseTime - orderState.getChargeStartMillis()
        }
        if (elapsedMillis < 0) return null

        val windowMillis = if (isOfferActive()) orderState.startMillis else (orderState.graceMinutes * 60L * 1000L)
        // Progress is the percentage of the window left: 6000 ms elapsed of a 15000 ms window
        // gives 100 - 40 = 60, with 9000 ms remaining.
        val progress = 100 - (elapsedMillis * 100f / windowMillis).roundToInt()
        val remainingMillis = windowMillis - elapsedMillis
        return TimedPriority(progress, remainingMillis)
    }

    /**
     * Requests a route only while no route model exists; the answer arrives later through
     * onBusResultWSAddressGetRoute, which fills _routeState.
     */
    override fun refreshOffer() {
        val orderState = orderStore.chatStore.getOrder(orderId)
        if (orderState == null) {
            exitOffer(false)
        } else if (_routeState.value == null) {
            // Пытаемся рассчитать новый маршрут
            val points = ArrayList<GpsPosition>()

            val currentLocation: LatLng? = locationHelper.getCurrentLatLng()
            // This tells the route result handler whether the first leg starts at the driver.
            hasOwnLocation = currentLocation != null
            if (currentLocation != null) {
                points.add(GpsPosition(currentLocation.latitude, currentLocation.longitude))
            }

            // Address points without coordinates are skipped, so the request may hold fewer points
            // than the order has.
            for (point in orderState.addressPoints) {
                val latLng = point.latLng ?: continue
                points.add(GpsPosition(latLng.latitude, latLng.longitude))
            }

            WSAddressGetRoute.request(points)
        }
    }

    /**
     * With exactly one car it is chosen and the shift started directly; zero or several cars open
     * the car picker instead.
     */
    fun selectCar() {
        val cars = orderStore.getCars()
        if (cars.size == 1) {
            val car = cars[0]
            orderStore.carId = car.id
            WSShiftBegin.request()
        } else {
            val r = router()
            val nav = Navigation
            val builder = r.component as CarsBuilderProvider
            val component = builder.carsBuilder().build()
            val carsRouter = CarsRouter(component)
            carsRouter.controller.withRouter(carsRouter)
            nav.pushRouter(carsRouter, false)
        }
    }

    // STATES

    override fun observeOfferStates() = _routeState

    override fun observeOfferEvents() = _offerState

    override fun observeLoading() = _loading

    override fun observeMessages() = _refreshTrigger

    /**
     * Offer mode depends only on offerId, which is set once in onInit.
     */
    override fun isOfferActive() = !offerId.isNullOrEmpty()

    override fun isOfferAccepted() = isPreorder

    // BUS

    @Subscribe
    fun onBusOrderClosed(event: BusOrderClosed) {
        // Closes only when the closed order is this one.
        if (orderId == event.getOrderId()) {
            exitOffer(false)
        }
    }

    @Subscribe
    fun onBusOrderOfferAccepted(event: BusOrderOfferAccepted) {
        // In offer mode any accepted-offer event closes with isAction true, so no follow-up screen
        // is opened.
        if (isOfferActive()) {
            exitOffer(true)
        }
    }

    @Subscribe
    fun onBusOrderOfferDecline(event: BusOrderOfferDecline) {
        if (isOfferActive()) {
            exitOffer(false)
        }
    }

    @Subscribe
    fun onBusOrderOfferError(event: BusOrderOfferError) {
        // Closes first, then shows an error dialog; a null message falls back to a default text.
        if (isOfferActive()) {
            exitOffer(false)
            val r = router()
            val code = event.getCode()
            var message = event.getMessage()
            val nav = Navigation
            val ctx = nav.getAppContext()
            if (message == null) {
                message = ctx.getString(R.string.dialog_auto_offer_error_message)
            }
            // The title is the localized error label, a space and the code.
            val error = ctx.getString(R.string.title_value_error) + " " + code
            val ok = ctx.getString(R.string.ok)
            val args = DialogArgs(
                title = error,
                message = message,
                positiveText = ok
            )
            val dialog = DialogFactory.createRouter(
                DialogArgsBuilder.build(r.component as DefaultDialogBuilderProvider, "builder", args),
                "DialogOfferError"
            )
            (dialog.controller as DefaultDialogInteractor).withRouter(dialog)
            nav.pushRouter(dialog, true)
        }
    }

    @Subscribe
    fun onBusOrderOfferExpired(event: BusOrderOfferExpired) {
        // Matched by offer id rather than order id.
        if (offerId == event.getOfferId()) {
            exitOffer(false)
        }
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId) {
            exitOffer(false)
        }
    }

    /**
     * Closes on every try-take event, whichever order it names.
     */
    @Subscribe
    fun onBusOrderTryTake(event: BusOrderTryTake) = exitOffer(false)

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Only in order mode: an update for this order closes the screen unless its stage is still
        // 7.
        if (!isOfferActive()) {
            if (event.getOrder().sessionId == orderId) {
                if (event.getOrder().stage != 7) {
                    exitOffer(false)
                }
            }
        }
    }

    /**
     * Builds the route model from the server's route legs. Each point holds longitude at index 0
     * and latitude at index 1, so [37.6, 55.7] becomes LatLng(55.7, 37.6).
     */
    @Subscribe
    fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
        val orderState = orderStore.chatStore.getOrder(orderId)
        if (orderState == null) {
            exitOffer(false)
        } else {
            val trips: MutableList<WS_RoutePartInfo>? = event.result
            // A null or empty result leaves the route state null, so refreshOffer may request
            // again.
            if (!trips.isNullOrEmpty()) {
                val distanceKm = orderState.distanceKm
                val distanceKmFormatted = distanceKm?.let { km ->
                    TimeUtils.formatPace(km.toDouble(), settings.averageSpeed)
                }
                val distanceText = orderState.distanceText
                val distanceTextFormatted = distanceText?.let { meters ->
                    TimeUtils.formatPace(meters.toDouble(), settings.averageSpeed)
                }

                var routeCurrent: ArrayList<LatLng>? = null
                var routeNext: ArrayList<LatLng>? = null

                // When the driver's position was the first request point, the first leg becomes
                // routeCurrent and is removed from the event's list.
                if (hasOwnLocation) {
                    val firstTrip = trips[0].points
                    routeCurrent = ArrayList()
                    if (!firstTrip.isNullOrEmpty()) {
                        for (point in firstTrip) {
                            routeCurrent.add(LatLng(point[1], point[0]))
                        }
                    }
                    // Первый маршрут теперь нас не интересует, скорей всего он до точки А
                    trips.removeAt(0)
                }

                // All remaining legs are joined into one routeNext polyline; it stays null when no
                // legs are left.
                if (trips.isNotEmpty()) {
                    routeNext = ArrayList()
                    for (trip in trips) {
                        val tripPoints = trip.points
                        if (!tripPoints.isNullOrEmpty()) {
                            for (point in trip.points) {
                                routeNext.add(LatLng(point[1], point[0]))
                            }
                        }
                    }
                }

                val addressList = orderState.addressPoints
                var addresses: ArrayList<Pair<String, LatLng?>>? = null
                // Null address entries are skipped; each pair keeps the raw text and possibly null
                // coordinates.
                if (addressList != null) {
                    addresses = ArrayList()
                    for (address in addressList) {
                        if (address == null) continue
                        addresses.add(Pair(address.rawText, address.latLng))
                    }
                }

                val locationMarker = locationHelper.getMarker()

                val offer = RouteModel(
                    distanceKmFormatted,
                    distanceKm,
                    distanceTextFormatted,
                    distanceText,
                    routeCurrent,
                    routeNext,
                    addresses,
                    locationMarker
                )

                // Publishing a non-null value also stops refreshOffer from requesting again.
                _routeState.value = offer
            }
        }
    }

    @Subscribe
    fun onBusShiftStarted(event: BusShiftStarted) {
        // Clears the loading flag set in hideOfferPanel and pops back to this router, removing any
        // screens pushed above it.
        _loading.value = false
        val r = router()
        val nav = Navigation
        nav.popUntil(r.tag)
    }

    /**
     * Casts the attached router; any other router type throws ClassCastException.
     */
    private fun router() = getRouter() as OfferRouter

    /**
     * Prefers the marker position, falling back to the user marker.
     */
    override val offerLocation: GeoPoint2? get() = locationHelper.getMarker()
            ?: locationHelper.getUserMarker()

    override val mapName: String get() = settingsDriver.selectedMapName

    /**
     * Closes with isAction true, so no follow-up screen or return-trip request follows.
     */
    override fun unsubscribe() = exitOffer(true)
}
