/*
 * Keeps the driver's three order lists (channel 0 pending, 1 active, 2 completed), filling them
 * once from the driver state and then keeping them in step with bus events that add, update,
 * remove or reset orders. Each list change is published as a channel-and-index event on shared
 * flows, so a view can apply inserts, removals and in-place changes by position. Items are built
 * on the IO dispatcher, while the order-event handlers edit the lists on Main. Further state flows
 * carry the connection and GPS status, stand queue info, the stands map, filter availability and
 * the sort order. Some contract methods push or pop routers for the filter, stands and order info
 * screens, so onInit must run after the router is attached, and cancelScope ends bus delivery.
 */
package app.orders

import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.ByTheWayState
import app.driver.settings.DriverState
import app.driver.settings.RideState
import app.filter2.FilterPresenter
import app.filter2.FilterScreenBuilderProvider
import app.geo.GeoPoint2
import app.location.LocationController
import app.mvp.BaseController
import app.stands.StandsBuilderProvider
import com.squareup.otto.Subscribe
import dialog.ComponentBuilderProvider
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import order.model.GpsNetworkStatus
import order.model.MapInfo
import order.model.OrderItem
import order.model.PositionedOrderItem
import order.model.SortOrder
import order.model.Stand
import order.model.StandInfo
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexActivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexGetActive
import ru.aldera.hivetaxidriverapp.domain.bus.BusGotStandsList
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsRouter

/**
 * Bus events reach this object only between onInit, which registers it, and cancelScope, which
 * unregisters it. currentRouter must be an OrdersRouter before any navigation method runs, because
 * getOrdersRouter casts it.
 */
class OrdersInteractor (

                              private val tabId: Int,
                              private val ordersModel: DriverState,
                              private val hiveBus: HiveBus,
                              private val settingsDriver: DriverSettings,
                              private val settingsApp: AppConfig,
                              private val serverConfig: CentralLoginHelper,
                              private val locationProvider: LocationController,
): BaseController(), OrdersContract, FilterPresenter.FilterStateListener {

    /**
     * Channel 0 list, kept in the order of the driver's chosen sort type. Every index sent on the
     * flows is a position in the relevant list at the moment of that change.
     */
    override val pendingOrders = LinkedList<OrderItem>()

    /**
     * Channel 1 list, kept in preOrdersComparator order after each add or update.
     */
    override val activeOrders = LinkedList<OrderItem>()

    /**
     * Channel 2 list. It also receives add, remove and update events for any channel number above
     * 2, but only channel 2 triggers its sort.
     */
    override val completedOrders = LinkedList<OrderItem>()

    /**
     * Single mutable slot. It starts true when activation info exists or the driver state already
     * holds current orders, and the PritaRex bus handlers rewrite it later.
     */
    override val flags = Array(1) { ordersModel.activationInfo != null || ordersModel.chatStore.items2.isNotEmpty() }

    /**
     * The unlimited extra buffer means emit never suspends on a slow collector and tryEmit never
     * fails. Events sent while no collector is subscribed are not kept.
     */
    private val newOrders = MutableSharedFlow<PositionedOrderItem>(extraBufferCapacity = Int.MAX_VALUE)

    override val newOrdersFlow get() = newOrders

    /**
     * Carries in-place updates whose index stayed the same after resorting.
     */
    private val updateChanges = MutableSharedFlow<PositionedOrderItem>(extraBufferCapacity = Int.MAX_VALUE)

    override val orderChanges get() = updateChanges

    /**
     * Carries removals, each tagged with the index the item had before it was removed.
     */
    private val removeChanges = MutableSharedFlow<PositionedOrderItem>(extraBufferCapacity = Int.MAX_VALUE)

    override val cancelFlow get() = removeChanges

    /**
     * Pairs of channel and index. cancelOrder emits one pair per position of channel 0 after it
     * resorts that list.
     */
    private val positionChanges = MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = Int.MAX_VALUE)

    override val counterFlow get() = positionChanges

    /**
     * Map overlay built from the latest stands list; it stays null until the first list arrives.
     */
    private val standsState = MutableStateFlow<MapInfo?>(null)

    override val orderStatusFlow get() = standsState

    /**
     * Combined connectivity state in which a network error outranks GPS changes (see the
     * connection and location handlers).
     */
    private val gpsStatus = MutableStateFlow(GpsNetworkStatus.GPS_OK)

    override val eventFlow get() = gpsStatus

    /**
     * Replays the last location to new collectors and buffers one more, so a collector that
     * subscribes late still receives a point.
     */
    private val locationUpdates = MutableSharedFlow<GeoPoint2>(1, 1)

    override val locationFlow get() = locationUpdates

    /**
     * Queue position shown to the driver, or null when updateStandInfo hides it.
     */
    private val standPositionState = MutableStateFlow<StandInfo?>(null)

    override val requestFlow get() = standPositionState

    /**
     * Has three states: null when filtering is not applicable, otherwise whether the radar model
     * is enabled.
     */
    private val filterActive = MutableStateFlow<Boolean?>(null)

    override val busyFlag get() = filterActive

    /**
     * Seeded from the stored sort string; cancelOrder updates it whenever it changes that setting.
     */
    private val sortTypeState = MutableStateFlow(parseSortType(settingsDriver.ordersSortType))

    override val orderUpdates get() = sortTypeState

    /**
     * Session ids of recently added orders. An id re-added within 30 seconds appears twice, and
     * each timer removes only one occurrence.
     */
    internal val trackedOrderIds = ArrayList<Long>()

    /**
     * Registers on the bus before loading, and the three loads run as separate coroutines, so
     * their insert events can interleave with events from bus handlers.
     */
    override fun onInit() {
        hiveBus.register(this)
        updateStandInfo()
        updateFilter()
        loadCurrentOrders()
        loadPreOrders()
        loadMyOrders()
    }

    /**
     * Stops bus delivery, then cancels the scope, which also drops pending highlight timers and
     * delayed requests.
     */
    override fun cancelScope() { hiveBus.unregister(this); super.cancelScope() }

    override fun startTimer() {
        Navigation.popRouter(getOrdersRouter(), true)
    }

    /**
     * OSM tiles are used only when the selected map name is exactly "OSM"; every other name gets
     * get2GisTilesUrl.
     */
    override val note: String?
        get() = if (settingsDriver.selectedMapName == "OSM") serverConfig.osmTilesUrl else serverConfig.get2GisTilesUrl()

    /**
     * Opens the filter screen, with the orders router's controller as its listener. The router is
     * attached to its controller and onInit runs before the push, the same order that dismiss and
     * selectOrder use.
     */
    override fun resume() {
        getOrdersRouter().run {

            val filterRouter = FilterRouter(
                (component as FilterScreenBuilderProvider).builder
                    .setListener(controller as FilterPresenter.FilterStateListener).build()
            )
            filterRouter.controller.run {
                withRouter(filterRouter)
                onInit()
            }
            Navigation.pushRouter(filterRouter, false)
        }
    }

    override fun onFilterStateChanged() {
        updateFilter()
    }

    /**
     * Prefers a fresh fix and falls back to the last known one; the result is null when neither
     * exists.
     */
    override val currentPosition: GeoPoint2? get() =
        locationProvider.currentLocation() ?: locationProvider.lastKnownLocation()

    /**
     * Advances the orders sort to the next entry of the configured sort types, wrapping at the
     * end. With three entries, index 0 goes to 1 and index 2 goes to 0; a setting that is not
     * found (-1) also restarts at 0. The setting is saved before sorting because sortOrders reads
     * it.
     */
    override fun cancelOrder() {
        val sortType = settingsDriver.ordersSortType
        val sortTypesArray = settingsApp.sortTypesArray
        var index = sortTypesArray.indexOf(sortType)
        if (index != sortTypesArray.size - 1 && sortTypesArray.indexOf(sortType) != -1) index++ else index = 0
        val nextOrdersSortType = sortTypesArray[index]

        settingsDriver.setOrdersListSort(nextOrdersSortType)

        // A resort moves many positions at once, so this emits one position event per index of
        // channel 0 rather than removal and insert pairs.
        pendingOrders.sortOrders()

        var index2 = 0
        while (index2 < pendingOrders.size) {
            positionChanges.tryEmit(Pair(0, index2))
            index2++
        }
        // Publishes the new order first, then sends the "driver.current" view request.
        sortTypeState.value = parseSortType(nextOrdersSortType)
        WSOrderViewApply.request("driver.current")
    }

    /**
     * Only the two panic strings map to time orders. "distance" and any unknown string map to
     * DISTANCE, yet sortOrders leaves the list unsorted for an unknown string.
     */
    private fun parseSortType(localString: String) = when (localString) {
        "panic" -> SortOrder.TIME_ASCENDING
        "panic-rev" -> SortOrder.TIME_DESCENDING
        else -> SortOrder.DISTANCE
    }

    /**
     * Waits 300 ms and requests stands only if the driver is still dispatching at that moment. The
     * reply arrives later as BusGotStandsList.
     */
    override fun stopTimer() {
        scope.launch {
            delay(300)
            if (ordersModel.isDispatching()) WSStandsGet.request()
        }
    }

    /**
     * Opens the stands screen: it attaches the router, runs onInit, then pushes.
     */
    override fun dismiss() {
        getOrdersRouter().apply {
            val standsRouter = StandsRouter(
                (component as StandsBuilderProvider).builder5.build())
            standsRouter.controller.run {
                withRouter(standsRouter)
                onInit()
            }
            Navigation.pushRouter(standsRouter, false)
        }
    }

    /**
     * Routes by ride stage. An unknown id does nothing. Any stage above 1 other than 4 goes to
     * notifyOrderSelected. Stage 1 or below opens order info, unless an OrderInfoRouter is already
     * in navigation, so a second copy is never pushed.
     */
    override fun selectOrder(id: Long) {
        val view = ordersModel.chatStore.findRide(id) ?: return
        val useQuanetroFloat = settingsDriver.quanetroMode == 1
        val stage = view.stage
        getOrdersRouter().apply {
            when {
                // Stage 4 opens a quanetro, and quanetroMode 1 selects the hive variant.
                stage == 4 && useQuanetroFloat -> attachQuanetroHive(id)
                stage == 4 -> attachQuanetro(id)
                stage > 1 -> notifyOrderSelected(id)
                !Navigation.hasRouter("OrderInfoRouter") -> {
                    val orderInfoRouter = OrderInfoRouter((component as ComponentBuilderProvider).builder().setOrderId(id).build())
                    orderInfoRouter.controller.run {
                        withRouter(orderInfoRouter)
                        onInit()
                    }
                    Navigation.pushRouter(orderInfoRouter, false)
                }
            }
        }
    }

    /**
     * Sets the flag without reading the event.
     */
    @Subscribe
    fun onBusDriverPlanActivated(event: BusPritaRexActivated) { flags[0] = true }

    @Subscribe
    fun onBusPritaRexGetActive(event: BusPritaRexGetActive) = flags.run {
        // Recomputed from the event's activation info, falling back to whether channel 0 holds
        // orders. The stand info refresh runs only when the flag ends up true.
        this[0] = event.ws_activationInfo != null || pendingOrders.isNotEmpty()
        if (this[0]) updateStandInfo()
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        scope.launch {
            // A reconnect keeps an existing GPS error visible, while a lost connection always
            // shows NETWORK_ERROR. For example, GPS_ERROR followed by a reconnect stays GPS_ERROR
            // until a good location sets GPS_OK.
            if (event.isConnecting) {
                if (gpsStatus.value == GpsNetworkStatus.GPS_ERROR) return@launch
                gpsStatus.value = GpsNetworkStatus.NETWORK_OK
            } else {
                gpsStatus.value = GpsNetworkStatus.NETWORK_ERROR
            }
        }
    }

    @Subscribe
    fun onBusGotStandsList(event: BusGotStandsList) {
        scope.launch {
            // Yields once, so the stands position is read after other work already queued on the
            // scope.
            yield()
            val standsPosition = ordersModel.standsPosition
            val stands = event.list.map { stand ->
                val coordinates = stand.polygon.coordinates
                // Only the driver's current stand shows its own place as "position | queueSize",
                // for example "3 | 7"; other stands show just their queue size.
                val isCurrentStand = standsPosition.id == stand.id
                val standName = stand.name
                val queueText = if (isCurrentStand) "${standsPosition.position} | ${standsPosition.queueSize}"
                    else stand.queueSize.toString()
                Stand(coordinates, standName, queueText, isCurrentStand)
            }
            standsState.value = MapInfo(stands)
        }
    }

    @Subscribe
    fun onBusLocationNewBad(event: BusLocationNewBad?) {
        scope.launch {
            // A bad fix does not replace a network error.
            if (gpsStatus.value == GpsNetworkStatus.NETWORK_ERROR) return@launch
            gpsStatus.value = GpsNetworkStatus.GPS_ERROR
        }
    }

    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood) {
        scope.launch {
            // The point is forwarded even while a network error keeps the status unchanged.
            locationUpdates.emit(event.locationPoint)
            if (gpsStatus.value == GpsNetworkStatus.NETWORK_ERROR) return@launch
            gpsStatus.value = GpsNetworkStatus.GPS_OK
        }
    }

    @Subscribe
    fun onBusOrdersDischargingChanged(event: BusOrdersDischarging) {
        updateStandInfo()
    }

    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) {
        updateStandInfo()
    }

    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
        scope.launch {
            // The filter check reads the settings one second after the config event, not at the
            // moment it arrives.
            delay(1000)
            updateFilter()
        }
    }

    @Subscribe
    fun onShiftEnded(event: BusShiftEnded) {
        updateStandInfo()
    }

    @Subscribe
    fun onShiftStarted(event: BusShiftStarted) {
        updateStandInfo()
    }

    @Subscribe
    fun onBusOrderAdded(event: BusOrderAdded) {
        // List edits run on Main; only item building moves to IO.
        scope.launch(Dispatchers.Main) {
            val channel = event.channel
            val sessionId = event.order.sessionId
            // Orders arriving on channels 0 and 1 are built highlighted; orders on other channels
            // are not.
            val highlight = channel == 0 || channel == 1

            val newItem = withContext(Dispatchers.IO) { buildOrderItem(event.order, highlight) }

            val list = when (channel) {
                0 -> pendingOrders
                1 -> activeOrders
                else -> completedOrders
            }

            // An id that is already present is first removed and reported at its old index, so
            // re-adding it acts as a move. The item is then appended, the list is resorted and the
            // final index is reported. For example, an id at index 4 that sorts to 1 gives a
            // removal at 4, then an insert at 1.
            val index = list.indexOfFirst { it.id == newItem.id }
            if (index > -1) {
                val removed = list.removeAt(index)
                removeChanges.emit(PositionedOrderItem(channel, index, removed))
            }

            list.add(newItem)

            when (channel) {
                0 -> list.sortOrders()
                1 -> list.sortPreOrders()
                2 -> list.sortMyOrders()
            }

            val newIndex = list.indexOf(newItem)
            // Tracking starts on every channel, so updates within 30 seconds keep the highlight
            // even on channel 2.
            trackOrder(sessionId)
            newOrders.emit(PositionedOrderItem(channel, newIndex, newItem))
        }
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        scope.launch(Dispatchers.Main) {
            // Tracking ends at once instead of waiting for its timer. An id that is not in the
            // list emits nothing.
            trackedOrderIds.remove(event.orderId)
            val channel = event.channel
            val list = when (channel) {
                0 -> pendingOrders
                1 -> activeOrders
                else -> completedOrders
            }
            val index = list.indexOfFirst { it.id == event.orderId }
            if (index > -1) {
                val removed = list.removeAt(index)
                cancelFlow.emit(PositionedOrderItem(channel, index, removed))
            }
        }
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        scope.launch(Dispatchers.Main) {
            val channel = event.channel
            // The highlight on update depends only on whether the id is still tracked, so it
            // disappears with the first update after 30 seconds.
            val useAlternativeBackground = trackedOrderIds.contains(event.order.sessionId)
            val newItem = withContext(Dispatchers.IO) {
                buildOrderItem(event.order, useAlternativeBackground)
            }
            val list = when (channel) {
                0 -> pendingOrders
                1 -> activeOrders
                else -> completedOrders
            }
            val index = list.indexOfFirst { it.id == event.order.sessionId }
            // Updates for unknown ids are dropped rather than inserted, and an item equal to the
            // stored one produces no event.
            if (index == -1) return@launch
            if (newItem == list[index]) return@launch
            list[index] = newItem

            when (channel) {
                0 -> list.sortOrders()
                1 -> list.sortPreOrders()
                2 -> list.sortMyOrders()
            }

            val newIndex = list.indexOf(newItem)
            // The same index after the resort gives one change event. Otherwise a removal at the
            // old index and an insert at the new one are sent; for example, a move from 5 to 2
            // sends a removal at 5, then an insert at 2.
            if (index == newIndex) {
                orderChanges.emit(PositionedOrderItem(channel, index, newItem))
            } else {
                cancelFlow.emit(PositionedOrderItem(channel, index, newItem))
                newOrdersFlow.emit(PositionedOrderItem(channel, newIndex, newItem))
            }
        }
    }

    @Subscribe
    fun onBusOrdersListChanged(event: BusOrdersListChanged) {
        // Events for a list that is not initialized are ignored, and unknown channels return
        // before anything is cleared. The initialized list's orders follow as their own adds.
        if (!event.isInitialized) return
        val list = when (event.channel) {
            0 -> pendingOrders
            1 -> activeOrders
            2 -> completedOrders
            else -> return
        }
        // Walks from the end, so each removeAt leaves the lower indices valid and each event
        // carries the item's real position. Three items give events for 2, 1 and 0.
        for (i in list.lastIndex downTo 0) {
            val removed = list.removeAt(i)
            scope.launch {
                yield()
                // Each removal event is sent from its own coroutine after a yield, so the list is
                // already empty before collectors see these events.
                cancelFlow.emit(PositionedOrderItem(event.channel, i, removed))
            }
        }
    }

    /**
     * Filtering applies only when some filter is enabled and the driver state has no address.
     */
    private fun isFilterApplicable() = settingsApp.isAnyFilterEnabled() && ordersModel.address == null

    /**
     * Runs the timer on Main, the same dispatcher as the list handlers that read trackedOrderIds.
     */
    private fun trackOrder(orderId: Long) {
        trackedOrderIds.add(orderId)
        scope.launch(Dispatchers.Main) {
            // A newly added order stays highlighted for a while
            delay(30_000L)
            trackedOrderIds.remove(orderId)
        }
    }

    private fun updateStandInfo() {
        scope.launch {
            // A missing current ride counts as not calculating.
            val set = ordersModel.chatStore.currentRide()?.isCalculating ?: false
            ordersModel.run {
                // Stand info is shown only while dispatching at a named stand, and only when there
                // is no current ride or the current one is still calculating.
                val shouldBeHighlighted = isDispatching() && standsPosition.name != null &&
                        (!chatStore.hasCurrentRide() || set)

                standPositionState.value = if (shouldBeHighlighted) {
                    StandInfo(
                        standsPosition.position.toString(),
                        standsPosition.queueSize.toString()
                    )
                } else null
            }
        }
    }

    private fun updateFilter() {
        scope.launch {
            // Null, not false, marks filtering as not applicable.
            if (!isFilterApplicable()) {
                filterActive.value = null
                return@launch
            }
            val map = settingsDriver.radarModel.isEnabled()
            filterActive.value = map
        }
    }

    /**
     * Builds and sorts on IO, then appends on Main in sorted order, emitting indices 0, 1, 2 and
     * so on. These indices match list positions only when channel 0 was empty beforehand.
     */
    private fun loadCurrentOrders() {
        scope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                val index = ordersModel.chatStore.items2.map { buildOrderItem(it, false) }.toMutableList().sortOrders()
                index
            }

            for ((i, item) in list.withIndex()) {
                pendingOrders.add(item)
                newOrders.emit(PositionedOrderItem(0, i, item))
            }
        }
    }

    /**
     * Same load pattern for channel 2, sorted with myOrdersComparator.
     */
    private fun loadMyOrders() {
        scope.launch(Dispatchers.Main) {
            val index = withContext(Dispatchers.IO) {
                val index2 = ordersModel.chatStore.myItems.map { buildOrderItem(it, false) }.toMutableList().sortMyOrders()
                index2
            }

            for ((i, item) in index.withIndex()) {
                completedOrders.add(item)
                newOrders.emit(PositionedOrderItem(2, i, item))
            }
        }
    }

    /**
     * Same load pattern for channel 1, sorted with preOrdersComparator.
     */
    private fun loadPreOrders() {
        scope.launch(Dispatchers.Main) {
            val index = withContext(Dispatchers.IO) { ordersModel.chatStore.preItems.map { buildOrderItem(it, false) }.toMutableList().sortPreOrders() }

            for ((i, item) in index.withIndex()) {
                activeOrders.add(item)
                newOrders.emit(PositionedOrderItem(1, i, item))
            }
        }
    }

    /**
     * Lists shorter than two are returned unchanged, and a sort string other than the three known
     * ones leaves the order as it is. The same list is returned, so calls can be chained.
     */
    private fun MutableList<OrderItem>.sortOrders(): MutableList<OrderItem> {
        if (size < 2) return this

        when (settingsDriver.ordersSortType) {
            "panic" -> sortWith(ByTheWayState.panicComparator)
            "panic-rev" -> sortWith(ByTheWayState.panicRevComparator)
            "distance" -> sortWith(DistanceComparator())
        }

        return this
    }

    private fun MutableList<OrderItem>.sortMyOrders(): MutableList<OrderItem> {
        if (size >= 2) sortWith(ByTheWayState.myOrdersComparator)
        return this
    }

    private fun MutableList<OrderItem>.sortPreOrders(): MutableList<OrderItem> {
        if (size >= 2) sortWith(ByTheWayState.preOrdersComparator)
        return this
    }

    /**
     * Reports one less than the tab id; for example, tabId 1 gives 0.
     */
    override val orderCount: Int get() = tabId - 1

    /**
     * Throws ClassCastException if the current router is not an OrdersRouter.
     */
    private fun getOrdersRouter() = currentRouter as OrdersRouter

    /**
     * Builds the view item. The first address point supplies the pickup text and position, and the
     * last point is the destination only when there are at least two points.
     */
    private fun buildOrderItem(rideState: RideState, highLight: Boolean): OrderItem {

        val points = rideState.addressPoints
        val point1 = points.firstOrNull()

        val addrText = point1?.rawText ?: point1?.infoText

        val addrTarget = if (points.size > 1)
            points.lastOrNull()?.run { rawText ?: infoText }
        else null

        // Code 0 hides the payment method when flagEnabledF is off and the stage is below 3.
        // Otherwise cash gives 1, credit_card 2, cashless 3, and anything else 0.
        val payment = when {
            (!settingsApp.flagEnabledF && rideState.stage < 3) -> 0
            rideState.paymentMethod == "cash" -> 1
            rideState.paymentMethod == "credit_card" -> 2
            rideState.paymentMethod == "cashless" -> 3
            else -> 0
        }

        // Modifier text and the extra-price mark appear from stage 3 on, or earlier when their own
        // flag is set.
        val modifierText = if (settingsApp.flagEnabledD || rideState.stage >= 3)
            rideState.getModifierText() else null

        val isAdditionalCount = (rideState.extraPrice != null) && (settingsApp.flagEnabled || rideState.stage >= 3)

        val isTravelInfoEnabled = settingsApp.flagEnabledJ && point1?.isPickupPoint == true

        // An unknown distance becomes Float.MAX_VALUE.
        val driverOffer: Float = rideState.distanceMeters.get() ?: Float.MAX_VALUE // distance
        val orderDistance = rideState.getDistanceKm()
        val toOption = rideState.getDistanceText()

        // With more than two points the destination is prefixed with "..."; with exactly two it is
        // shown as is, and with one it is null.
        val point2 = if (points.size > 2) "..." + addrTarget else addrTarget

        val isSwitchedOnOrderInfo = rideState.isSwitched && (settingsApp.flagEnabledI ?: false)

        val isDriverOfferCalculator = settingsApp.flagEnabledE

        val isDriverHidden = rideState.tariffInfo?.shortName

        val driverOfferPercent = rideState.getDiscountText()
        val driverOffer2 = driverOfferPercent?.let { "$it ${settingsApp.currencyShort}" }

        val pointLatLng = point1?.latLng

        // Waiting orders show lastTime as HH:mm when it falls on today, otherwise as day, month
        // abbreviation and time. Dots are stripped in both formats, and in the longer one a single
        // leading zero of the day is dropped.
        val optionText = if (rideState.hasWaiting) {
            val parseTerm: (DateTime) -> String = if (LocalDate.now() == rideState.lastTime.toLocalDate())
                    { { d -> DateTimeFormat.forPattern("HH:mm").print(d).replace(".", "") }} else
                        { { d -> DateTimeFormat.forPattern("dd MMM HH:mm").print(d).replace(".", "").removePrefix("0") } }
            parseTerm(rideState.lastTime)
        } else null

        val driverOfferPlain = rideState.getTotalPriceText()
        val driverOfferCalculated = driverOfferPlain?.let { "$it ${settingsApp.currencyShort}" }

        val id = rideState.sessionId

        return OrderItem(
            id, orderDistance, driverOffer, toOption, optionText,
            rideState.doneTime, rideState.lastTime, rideState.pickupTime,
            payment, pointLatLng, addrText, isTravelInfoEnabled,
            point2, isSwitchedOnOrderInfo, modifierText,
            isDriverOfferCalculator, driverOfferCalculated, driverOffer2, isDriverHidden, isAdditionalCount, highLight
        )
    }

    override val label: String
        get() = settingsDriver.selectedMapName

    /**
     * Orders items by distanceToOrder in ascending order through compareValues.
     */
    class DistanceComparator() : Comparator<OrderItem> {
        override fun compare(o1: OrderItem, o2: OrderItem) = compareValues(o1.distanceToOrder, o2.distanceToOrder)
    }
}
