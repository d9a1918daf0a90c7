/*
 * Runs the driver home screen. It subscribes to HiveBus events and turns each one into updates of
 * MutableStateFlow fields: shift, GPS/network status, readiness, return trip, balance, car, plan,
 * stand, order counts, option count and news badge. The view reads these through the
 * DriverViewModel observe methods. View actions build a child router from the HomeRouter's
 * component and push it onto Navigation. onInit registers on the bus, seeds the state, sends
 * socket requests and starts a per-tick loop; the replies come back as bus events. cancelScope
 * unregisters from the bus.
 */
package app.driver

import app.about.AboutBuilderProvider
import calls.CallsBuilderProvider
import app.cars.CarsBuilderProvider
import app.driver.component.ComponentBuilderProvider as CertificateBuilderProvider
import app.common.AppConfig
import app.common.AppInfo
import app.debug.DebugBuilderProvider
import app.driver.profile.CarInfo
import app.driver.profile.DriverPlan
import app.driver.profile.DriverStatus
import app.driver.profile.LocationStatus
import app.driver.profile.OrdersCount
import app.driver.profile.StandInfo
import app.driver.settings.DriverState
import app.pritarex.PritaRexBuilderProvider
import app.formatting.PriceFormatter
import app.formatting.TimeUtils
import app.cyrorio.CyroRioBuilderProvider
import app.obnobex.ObnoBexBuilderProvider
import app.location.LocationController
import app.money.MoneyBuilderProvider
import app.mvp.BaseController
import app.news.NewsBuilderProvider
import ribs.options.BuilderProvider as OptionsBuilderProvider
import app.orders.OrdersBuilderProvider
import app.returntrip.ReturnTripBuilderProvider
import app.settings.SettingsBuilderProvider
import app.stands.StandsBuilderProvider
import app.storage.GpsDatabase
import app.support.SupportBuilderProvider
import com.freshchat.consumer.sdk.Freshchat
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarOptionsGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPritaRexGetActive
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexActivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusPrinonoServiceStatus
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderViewUnapply
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusWSCarFleetNews
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.about.AboutRouter
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateRouter
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugRouter
import ru.aldera.hivetaxidriverapp.ribs.pritarex.PritaRexRouter
import ru.aldera.hivetaxidriverapp.ribs.cyrorio.CyroRioRouter
import ru.aldera.hivetaxidriverapp.ribs.obnobex.ObnoBexRouter
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.news.NewsRouter
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripRouter
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsRouter
import ru.aldera.hivetaxidriverapp.ribs.support.SupportRouter

/**
 * Needs an attached HomeRouter before any view action runs, because every screen-opening method
 * casts router.component to a builder provider.
 */
class HomeInteractor(
    private val driver: DriverState,
    private val appConfig: AppConfig,
    private val profile: AppInfo,
    private val locationStore: GpsDatabase,
    private val session: LocationController,
    private val eventBus: HiveBus,
) : BaseController(), DriverViewModel {
    /**
     * Each flow has one default, which is replaced by onInit and the bus handlers; the shift-end
     * and deactivation handlers reset some of them back.
     */
    val shiftActive = MutableStateFlow(false)
    val gpsState = MutableStateFlow(LocationStatus.GPS_OK)
    val readyState = MutableStateFlow(false)
    val returnTripState = MutableStateFlow(DriverStatus.DISABLED)
    /**
     * Shows zero in the configured currency until the first BusDriverBalanceChanged replaces it
     * with the formatted DriverState balance.
     */
    val balanceText = MutableStateFlow("0 " + appConfig.currencySymbol)
    private val carInfo = MutableStateFlow(CarInfo())
    private val planInfo = MutableStateFlow(DriverPlan())
    /**
     * Seeded from orderLimit of channels 0, 1 and 2, in the same order that updateOrderCount uses:
     * current orders, pre-orders, then my orders.
     */
    private val orderCounts = MutableStateFlow(OrdersCount(driver.chatStore.orderLimit(0).toString(), driver.chatStore.orderLimit(1).toString(), driver.chatStore.orderLimit(2).toString()))
    private val standInfo = MutableStateFlow(StandInfo())
    /**
     * Null when no car, option list or option reply is known; otherwise a count, stored as text.
     */
    private val carOptionCount = MutableStateFlow<String?>(null)
    val prinonoEnabled = MutableStateFlow(false)
    val newsBadge = MutableStateFlow<String?>(null)

    /**
     * Set only from the tariffs reply, and read only by updateReadyState as one of its five
     * conditions.
     */
    private var hasTariffs: Boolean = false
    /**
     * Counts time-flow ticks spent in NETWORK_ERROR while dispatching. A successful connection
     * resets it to 0, and onDestroy compares it against 60.
     */
    private var retryCount = 0

    /**
     * An unchecked cast, so a null or different currentRouter throws at the first use.
     */
    private val router: HomeRouter
        get() = currentRouter as HomeRouter

    // ---------------------------------------------------------------------
    // Bus events
    // ---------------------------------------------------------------------
    @Subscribe
    fun onBusCarOptionsUpdated(event: BusCarOptionsUpdated) {
        // Ignored while not dispatching, so the option count keeps its previous value.
        if (!isAvailable) return
        scope.launch {
            val car = driver.getCurrentCar() ?: run {
                setCarOptionCount(null)
                return@launch
            }
            val carOptions = car.optionList ?: run {
                setCarOptionCount(null)
                return@launch
            }
            // A null id list matches nothing and gives 0. Example: mutable options with ids 1 and
            // 3, plus an immutable option with id 2, and an event list of [2, 3] gives a count of
            // 1.
            val removeIds = event.getOptions()
            val toRemove = carOptions.filter { it.mutable == true && removeIds != null && (it.id in removeIds) }
            setCarOptionCount(toRemove.size)
        }
    }

    @Subscribe
    fun onBusPrinonoServiceStatus(event: BusPrinonoServiceStatus) {
        // Copies the event flag as is; this flow is exposed through observeLoading.
        prinonoEnabled.value = event.getEnabled()
    }

    @Subscribe
    fun onBusMethodOrdersGetTariffs(event: BusOrdersGetTariffs) {
        // A null or empty tariff list clears the flag, so readiness drops to false at once.
        hasTariffs = !event.result.isNullOrEmpty()
        updateReadyState()
    }

    @Subscribe
    fun onBusOrderAdded(event: BusOrderAdded) {
        // Only an order on channel 2 with no waiting disables the return trip; orders on other
        // channels leave it unchanged.
        if (event.getChannel() == 2 && !event.getOrder().hasWaiting) {
            returnTripState.value = DriverStatus.DISABLED
        }
    }

    @Subscribe
    fun onBusOrderViewUnapply(event: BusOrderViewUnapply) {
        // Releases the channel in chatStore first, so the refreshed count reads the new limit.
        driver.chatStore.unapply(event.getChannel())
        updateOrderCount(event.getChannel())
    }

    @Subscribe
    fun onBusReturnTripReset(event: BusReturnTripReset) {
        if (event.isSuccess) {
            // On success, it asks again for the "driver.current" view, clears the stored address,
            // and re-enables the return trip only while dispatching.
            WSOrderViewApply.request("driver.current")
            driver.address = null
            if (isAvailable) returnTripState.value = DriverStatus.ENABLED
        }
    }

    @Subscribe
    fun onBusReturnTripSetUp(event: BusReturnTripSetUp) {
        if (event.isSuccess) {
            returnTripState.value = DriverStatus.ACTIVE
        }
    }

    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) {
        // Stand updates are dropped while not dispatching, so the stand info stays cleared.
        if (driver.isDispatching) setStandPosition(driver.standsPosition)
    }

    @Subscribe
    fun onBusBusPritaRexDeactivated(event: BusPritaRexDeactivated) {
        // Deactivation clears readiness, plan, stand and option count, but keeps the shift flag
        // and car info.
        scope.launch {
            readyState.value = false
            setPlanInfo(null)
            setStandPosition(null)
            setCarOptionCount(null)
        }
    }

    @Subscribe
    fun onBusCarOptionsGet(event: BusCarOptionsGet) {
        scope.launch {
            val options = event.getOptions()
            // Counts options that are enabled and not locked. A null list yields null, which hides
            // the count rather than showing 0.
            val available = options?.filter { !it.locked && it.enabled }?.size
            setCarOptionCount(available)
        }
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        scope.launch {
            // A successful connection resets the retry counter. It then keeps GPS_ERROR rather
            // than replacing it with NETWORK_OK, so a GPS fault still shows once the network is
            // back.
            if (event.isConnecting) {
                retryCount = 0
                if (gpsState.value == LocationStatus.GPS_ERROR) return@launch
                gpsState.value = LocationStatus.NETWORK_OK
            } else {
                // A disconnect always wins. The location handlers below never overwrite
                // NETWORK_ERROR; only a later connection event clears it.
                gpsState.value = LocationStatus.NETWORK_ERROR
            }
        }
    }

    @Subscribe
    fun onBusDriverBalanceChanged(event: BusDriverBalanceChanged) {
        scope.launch {
            // A null balance is formatted as zero using format2 with the configured currency
            // symbol.
            balanceText.value = with(PriceFormatter) { (driver.balance
                ?: BigDecimal.ZERO).format2(appConfig.currencySymbol) }
        }
    }

    @Subscribe
    fun onBusDriverPlanGetActive(event: BusPritaRexGetActive) {
        scope.launch {
            // A reply without activation info is ignored.
            val activation = event.ws_activationInfo ?: return@launch
            // These three requests answer asynchronously. So updateReadyState below still sees the
            // previous hasTariffs value until the tariffs reply arrives.
            WSAccountGetBalance.request()
            WSCarOptionsGet.request()
            WSOrdersGetTariffs.request()
            setPlanInfo(activation)
            updateReadyState()
            setStandPosition(driver.standsPosition)
            // When return trips are enabled, the state is set later by the BusReturnTripGet reply;
            // otherwise it is disabled right away.
            if (activation.isReturnTripEnabled) {
                WSReturnTripGet.request()
            } else {
                returnTripState.value = DriverStatus.DISABLED
            }
        }
    }

    @Subscribe
    fun onBusPritaRexActivated(event: BusPritaRexActivated) {
        // Only asks for the active plan; the state change happens when the answer reaches
        // onBusDriverPlanGetActive.
        WSPritaRexGetActive.request()
    }

    @Subscribe
    fun onBusLocationNewBad(event: BusLocationNewBad) {
        scope.launch {
            // Readiness is recomputed on every location update, even while the network status
            // blocks the GPS status from changing.
            updateReadyState()
            if (gpsState.value == LocationStatus.NETWORK_ERROR) return@launch
            gpsState.value = LocationStatus.GPS_ERROR
        }
    }

    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood) {
        scope.launch {
            updateReadyState()
            if (gpsState.value == LocationStatus.NETWORK_ERROR) return@launch
            gpsState.value = LocationStatus.GPS_OK
        }
    }

    @Subscribe
    fun onBusOrdersListChanged(event: BusOrdersListChanged) {
        scope.launch {
            // Reads the channel limit 300 ms after the event, not at the moment the event arrives.
            delay(300)
            updateOrderCount(event.channel)
        }
    }

    @Subscribe
    fun onBusReturnTripGet(event: BusReturnTripGet) {
        scope.launch {
            val activation = driver.activationInfo
            // Checked in order: a locked chatStore disables; then not dispatching, no activation,
            // or return trips turned off disables. Only after that does a non-null address give
            // ACTIVE and a null address give ENABLED. Example: dispatching and enabled with
            // address "X" gives ACTIVE.
            val next = if (driver.chatStore.isLocked) {
                DriverStatus.DISABLED
            } else if (!isAvailable || activation == null || !activation.isReturnTripEnabled) {
                DriverStatus.DISABLED
            } else if (event.getAddress() != null) {
                DriverStatus.ACTIVE
            } else {
                DriverStatus.ENABLED
            }
            returnTripState.value = next
        }
    }

    @Subscribe
    fun onBusShiftEnded(event: BusShiftEnded) {
        // Ending the shift resets every shift-related flow, including car info, which plan
        // deactivation keeps.
        scope.launch {
            shiftActive.value = false
            readyState.value = false
            returnTripState.value = DriverStatus.DISABLED
            setPlanInfo(null)
            setCarInfo(null)
            setStandPosition(null)
            setCarOptionCount(null)
        }
    }

    @Subscribe
    fun onBusShiftStarted(event: BusShiftStarted) {
        scope.launch {
            shiftActive.value = true
            setCarInfo(driver.getCurrentCar())
            setStandPosition(driver.standsPosition)
            // The options reply arrives as BusCarOptionsGet and fills the option count.
            WSCarOptionsGet.request()
        }
    }

    @Subscribe
    fun onBusWSCarFleetNews(event: BusWSCarFleetNews) {
        scope.launch {
            // Waits 2 seconds, then runs the news check in its own coroutine, so the handler's
            // coroutine is not held by the database read.
            delay(2000)
            scope.launch { checkUnreadNews() }
        }
    }

    // ---------------------------------------------------------------------
    // ViewModel exposure
    // ---------------------------------------------------------------------
    override val isTracking: Boolean
        get() = appConfig.flagEnabledH

    /**
     * Many handlers and actions branch on this, so it is read fresh from DriverState on each use
     * rather than cached.
     */
    override val isAvailable: Boolean
        get() = driver.isDispatching

    /**
     * These methods hand out the state flows directly and are paired by type, not by name. Status
     * text is the balance, loading is the Prinono flag, messages the plan, earnings the stand,
     * busy the shift flag, alerts the car, title the news badge, subtitle the option count and
     * orders the GPS/network status.
     */
    override fun observeStatusText(): Flow<String> =
        balanceText
    override fun observeLoading(): Flow<Boolean> =
        prinonoEnabled

    override fun observeMessages(): Flow<DriverPlan> = planInfo
    override fun observeEarnings(): Flow<StandInfo> = standInfo
    override fun observeBusy(): Flow<Boolean> = shiftActive
    override fun observeAlerts(): Flow<CarInfo> = carInfo
    override fun observeTitle(): Flow<String?> = newsBadge
    override fun observeSubtitle(): Flow<String?> = carOptionCount
    override fun observeOrders(): Flow<LocationStatus> = gpsState

    /**
     * Blocked only while in NETWORK_ERROR; otherwise it builds, attaches, initialises and pushes
     * the money screen. Most of the navigation methods below follow this same pattern.
     */
    override fun startShift() {
        if (gpsState.value == LocationStatus.NETWORK_ERROR) {
            router.showNetworkError()
        } else {
            val builder = router.component as MoneyBuilderProvider
            val moneyRouter = MoneyRouter(builder.moneyBuilder().build())
            val interactor = moneyRouter.interactor
            interactor.attachRouter(moneyRouter)
            interactor.onInit()
            Navigation.instance.push(moneyRouter, false)
        }
    }

    /**
     * Opens the calls screen with no phone number and without checking the network state.
     */
    override fun callDispatcher() {
        val builder = router.component as CallsBuilderProvider
        val callsRouter = CallsRouter(builder.callsBuilder().phone(null).build())
        val interactor = callsRouter.interactor
        interactor.attachRouter(callsRouter)
        interactor.onInit()
        Navigation.instance.push(callsRouter, false)
    }

    override fun pauseTracking() {
        if (gpsState.value == LocationStatus.NETWORK_ERROR) {
            router.showNetworkError()
        } else {
            val builder = router.component as StandsBuilderProvider
            val standsRouter = StandsRouter(builder.standsBuilder().build())
            val interactor = standsRouter.interactor
            interactor.attachRouter(standsRouter)
            interactor.onInit()
            Navigation.instance.push(standsRouter, false)
        }
    }

    override fun resumeTracking() {
        if (gpsState.value == LocationStatus.NETWORK_ERROR) {
            router.showNetworkError()
        } else {
            val builder = router.component as CyroRioBuilderProvider
            val cyroRioRouter = CyroRioRouter(builder.cyroRioBuilder().build())
            val interactor = cyroRioRouter.interactor
            interactor.attachRouter(cyroRioRouter)
            interactor.onInit()
            Navigation.instance.push(cyroRioRouter, false)
        }
    }

    /**
     * Only attaches the router; onInit is not called here, and the same holds in sendLocation,
     * reportProblem and callPassenger.
     */
    override fun acceptOrder() {
        val builder = router.component as CertificateBuilderProvider
        val certificateRouter = CertificateRouter(builder.getBuilder().build())
        certificateRouter.interactor.attachRouter(certificateRouter)
        Navigation.instance.push(certificateRouter, false)
    }

    /**
     * Acts as the shift toggle. When not dispatching, a single car is selected and the shift
     * begins directly, several cars open the car picker, and none shows a toast. When dispatching,
     * an existing plan refuses with a toast; otherwise it ends the shift.
     */
    override fun rejectOrder() {
        if (gpsState.value == LocationStatus.NETWORK_ERROR) {
            router.showNetworkError()
        } else if (!driver.isDispatching) {
            val cars = driver.getCars()
            if (cars.size == 1) {
                val car = cars[0]
                driver.carId = car.id
                WSShiftBegin.request()
            } else if (cars.isNotEmpty()) {
                val builder = router.component as CarsBuilderProvider
                val carsRouter = CarsRouter(builder.carsBuilder().build())
                carsRouter.interactor.attachRouter(carsRouter)
                Navigation.instance.push(carsRouter, false)
            } else {
                Navigation.instance.showToast(R.string.home_no_cars, 1)
            }
        } else if (driver.chatStore.hasPlan()) {
            Navigation.instance.showToast(R.string.error_exit_app_teximetr, 1)
        } else {
            WSShiftEnd.request()
        }
    }

    /**
     * Joins the argument and the app version name with a space; a null argument is formatted as
     * the text "null".
     */
    override fun formatAddress(arg: String?): String =
        "%s %s".format(arg, profile.versionName)

    override fun dismissDialog() {
        // Opens the Freshchat conversation list using the application context held by Navigation.
        Freshchat.showConversations(Navigation.instance.appContext)
    }

    override fun onDestroy() {
        // While dispatching with the network down, the exit message shows the ticks left out of
        // 60. Example: retryCount 15 shows "45". At 60 or more ticks, the activity is finished and
        // driving stops without asking.
        if (isAvailable) {
            val retries = retryCount
            if (gpsState.value == LocationStatus.NETWORK_ERROR) {
                if (retries < 60) {
                    router.showExitMessage("${60 - retries}")
                } else {
                    Navigation.instance.currentActivity?.finish()
                    App.instance.stopDriving()
                }
            } else {
                router.showExitMessage(null)
            }
        } else {
            // When not dispatching, it exits immediately with no confirmation message.
            Navigation.instance.currentActivity?.finish()
            App.instance.stopDriving()
        }
    }

    override fun sendLocation() {
        val builder = router.component as SettingsBuilderProvider
        val settingsRouter = SettingsRouter(builder.settingsBuilder().build())
        settingsRouter.interactor.attachRouter(settingsRouter)
        Navigation.instance.push(settingsRouter, false)
    }

    override fun observeRideEvents(): Flow<DriverStatus> = returnTripState

    override fun showRoute() {
        // ENABLED opens the return trip screen in mode 1; ACTIVE and DISABLED both open it in mode
        // 2.
        val type = if (returnTripState.value == DriverStatus.ENABLED) 1 else 2
        val builder = router.component as ReturnTripBuilderProvider
        val returnTripRouter = ReturnTripRouter(builder.returnTripBuilder().mode(type.toByte()).build())
        val interactor = returnTripRouter.interactor
        interactor.attachRouter(returnTripRouter)
        interactor.onInit()
        Navigation.instance.push(returnTripRouter, false)
    }

    override fun reportProblem() {
        val builder = router.component as AboutBuilderProvider
        val aboutRouter = AboutRouter(builder.aboutBuilder().build())
        aboutRouter.interactor.attachRouter(aboutRouter)
        Navigation.instance.push(aboutRouter, false)
    }

    override fun cancelOrder() {
        val builder = router.component as NewsBuilderProvider
        val newsRouter = NewsRouter(builder.newsBuilder().build())
        val interactor = newsRouter.interactor
        interactor.attachRouter(newsRouter)
        interactor.onInit()
        Navigation.instance.push(newsRouter, false)
    }

    /**
     * Runs the unread-news count on demand and refreshes the badge.
     */
    override fun syncData() {
        scope.launch {
            checkUnreadNews()
        }
    }

    override fun openSettings() {
        if (gpsState.value == LocationStatus.NETWORK_ERROR) {
            router.showNetworkError()
        } else {
            val builder = router.component as PritaRexBuilderProvider
            val pritaRexRouter = PritaRexRouter(builder.pritaRexBuilder().build())
            val interactor = pritaRexRouter.interactor
            interactor.attachRouter(pritaRexRouter)
            interactor.onInit()
            Navigation.instance.push(pritaRexRouter, false)
        }
    }

    override fun observeFareEvents(): Flow<OrdersCount> = orderCounts

    override fun refreshProfile() {
        // The network check applies only while not dispatching, so a dispatching driver can open
        // orders while offline.
        if (!driver.isDispatching && gpsState.value == LocationStatus.NETWORK_ERROR) {
            router.showNetworkError()
        } else {
            // Mode 3 is used when chatStore is locked and holds no items; every other case uses
            // mode 1.
            val mode = if (driver.chatStore.isLocked && driver.chatStore.getItems().isEmpty()) 3 else 1
            val builder = router.component as OrdersBuilderProvider
            val ordersRouter = OrdersRouter(builder.ordersBuilder().mode(mode).build())
            val interactor = ordersRouter.interactor
            interactor.attachRouter(ordersRouter)
            interactor.onInit()
            Navigation.instance.push(ordersRouter, false)
        }
    }

    override fun callPassenger() {
        val builder = router.component as DebugBuilderProvider
        val debugRouter = DebugRouter(builder.debugBuilder().build())
        debugRouter.interactor.attachRouter(debugRouter)
        Navigation.instance.push(debugRouter, false)
    }

    override fun observeOnline(): Flow<Boolean> = readyState

    override fun onBackPressed() {
        if (gpsState.value == LocationStatus.NETWORK_ERROR) {
            router.showNetworkError()
        } else {
            val builder = router.component as OptionsBuilderProvider
            val optionsRouter = OptionsRouter(builder.optionsBuilder().build())
            val interactor = optionsRouter.interactor
            interactor.attachRouter(optionsRouter)
            interactor.onInit()
            Navigation.instance.push(optionsRouter, false)
        }
    }

    override fun finishTrip() {
        // Nothing to do here.
    }

    override fun closeSettings() {
        // Nothing to do here.
    }

    override fun onInit() {
        // Registers before the state is seeded, so bus events can already arrive while the launch
        // below runs.
        eventBus.register(this)
        scope.launch {
            shiftActive.value = isAvailable
            // The GPS state starts as an error until the location controller has a last location,
            // whatever the network state is.
            gpsState.value = if (session.lastLocation == null) LocationStatus.GPS_ERROR else LocationStatus.GPS_OK
            prinonoEnabled.value = driver.locked
            setCarInfo(if (isAvailable) driver.getCurrentCar() else null)
            setPlanInfo(null)
            setStandPosition(if (isAvailable) driver.standsPosition else null)
            // Balance is requested in every case; the plan and car options only while dispatching,
            // since their replies feed shift-only state.
            WSAccountGetBalance.request()
            if (isAvailable) {
                WSPritaRexGetActive.request()
                WSCarOptionsGet.request()
            }
            // On each tick while dispatching, it refreshes the plan from activationInfo and counts
            // ticks spent in NETWORK_ERROR. The counter stops at Int.MAX_VALUE so the increment
            // cannot overflow. launchIn(this) ties the loop to this coroutine's scope.
            TimeUtils.instance.getTimeFlow().onEach {
                if (isAvailable) {
                    setPlanInfo(driver.activationInfo)
                    if (gpsState.value == LocationStatus.NETWORK_ERROR && retryCount != Int.MAX_VALUE) {
                        retryCount += 1
                    }
                }
            }.launchIn(this)
        }
    }

    override fun cancelScope() {
        // Cancels the coroutines before unregistering; events delivered in between can only launch
        // into the cancelled scope.
        super.cancelScope()
        eventBus.unregister(this)
    }

    override fun onStart() {
        // Opens the ObnoBex screen with the same build, attach, init and push sequence, with no
        // network check.
        val builder = router.component as ObnoBexBuilderProvider
        val ticketsRouter = ObnoBexRouter(builder.obnoBexBuilder().build())
        val interactor = ticketsRouter.interactor
        interactor.attachRouter(ticketsRouter)
        interactor.onInit()
        Navigation.instance.push(ticketsRouter, false)
    }

    override fun onStop() {
        // Opens the support screen in the same way, also without a network check.
        val builder = router.component as SupportBuilderProvider
        val supportRouter = SupportRouter(builder.supportBuilder().build())
        val interactor = supportRouter.interactor
        interactor.attachRouter(supportRouter)
        interactor.onInit()
        Navigation.instance.push(supportRouter, false)
    }

    // ---------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------
    private fun setCarInfo(car: WS_Car?) {
        // Combines brand and model with a space. A null car resets the info to an empty default
        // CarInfo.
        val info = car?.let { CarInfo(it.callSign, "%s %s".format(it.brandName, it.modelName), it.regnum) }
        carInfo.value = info ?: CarInfo()
    }

    private fun setPlanInfo(info: WS_ActivationInfo?) {
        // A null ordersLeft stays null instead of becoming text; a null info resets to a default
        // DriverPlan.
        val detail = info?.let { DriverPlan(it.driverPlanName, it.ordersLeft?.toString(), it.endDate) }
        planInfo.value = detail ?: DriverPlan()
    }

    private fun setCarOptionCount(integer: Int?) {
        // Stores the count as text, or null, which is what observeSubtitle emits.
        carOptionCount.value = integer?.toString()
    }

    private fun updateReadyState() {
        // All five must hold: dispatching, activation present, a session marker, chatStore not
        // locked, and tariffs received. Example: everything true but an empty tariff reply gives
        // false.
        val newState = driver.isDispatching && driver.activationInfo != null && session.marker != null && !driver.chatStore.isLocked && hasTariffs
        readyState.value = newState
    }

    private fun updateOrderCount(channel: Int) {
        // Channels other than 0, 1 and 2 return early and leave the counts unchanged.
        val limit = when (channel) {
            0 -> driver.chatStore.orderLimit(0)
            1 -> driver.chatStore.orderLimit(1)
            2 -> driver.chatStore.orderLimit(2)
            else -> return
        }
        val current = orderCounts.value
        // Only the field for the given channel is replaced by copy; the other two counts are kept.
        orderCounts.value = when (channel) {
            0 -> current.copy(currentOrders = limit.toString())
            1 -> current.copy(preOrders = limit.toString())
            else -> current.copy(myOrdersCount = limit.toString())
        }
    }

    private fun setStandPosition(position: WS_StandsPosition?) {
        // A null stand name becomes an empty string; position and queue size are shown as text.
        val info = position?.let { StandInfo(it.name ?: "", it.position.toString(), it.queueSize.toString()) }
        standInfo.value = info ?: StandInfo()
    }

    private suspend fun checkUnreadNews() {
        // Runs on the IO dispatcher and locks on locationStore, so concurrent news checks read the
        // database one at a time. It counts rows flagged as new and then closes the cursor and the
        // database.
        val count = withContext(Dispatchers.IO) {
            synchronized(locationStore) {
                val db = locationStore.openDatabase()
                val cursor = db.rawQuery("SELECT * FROM table_news where is_new_news=1", null)
                val total = cursor.count
                cursor.close()
                db.close()
                total
            }
        }
        // A zero count clears the badge to null, so no "0" is ever shown.
        newsBadge.value = if (count != 0) count.toString() else null
    }
}
