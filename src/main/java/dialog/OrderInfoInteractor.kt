package dialog

import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.internal.StabilityInferred
import app.common.AppConfig
import app.driver.settings.DriverState
import app.driver.settings.RideState
import app.location.LocationController
import app.mvp.BaseController
import com.google.android.gms.common.api.ResolvableApiException
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import app.formatting.UiUtils.checkLocationSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AddressItem
import model.OrderInfoState
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTryApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTryTake
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferAccepted
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderTryTake
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersListChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteRouter

/**
 * Drives the info dialog for one orderId: shows its state, handles accept and decline, and
 * dismisses itself once the order is gone, closed or taken.
 */
@StabilityInferred(parameters = 0)
class OrderInfoInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val locationMonitor: LocationController,
    private val config: AppConfig,
    private val bus: HiveBus,
) : BaseController(), DialogView {
    /**
     * Null until onInit finds the order, so observers must handle the empty value.
     */
    private val stateFlow = MutableStateFlow<OrderInfoState?>(null)


    val state: MutableStateFlow<OrderInfoState?> get() = stateFlow
    override val uiEvents: Flow<OrderInfoState?> = stateFlow

    private val orderInfoRouter: OrderInfoRouter
        get() = currentRouter as OrderInfoRouter


    override fun onInit() {
        // Registration is undone only in cancelScope, even when onInit dismisses early.
        bus.register(this)

        // An order missing from the store closes the dialog instead of showing empty data.
        val rs = driverData.chatStore.findById(orderId)
        if (rs == null) {
            orderInfoRouter.dismiss()
            return
        }
        stateFlow.value = mapToUiState(rs)
    }

    override fun cancelScope() {
        super.cancelScope()
        bus.unregister(this)
    }

    /**
     * Checks run in order: the order still exists, GPS is on, a shift is running, then take or
     * apply.
     */
    override fun accept() {
        val rs = driverData.chatStore.findById(orderId)
        if (rs == null) {
            orderInfoRouter.dismiss()
            return
        }
        // With GPS off, only the settings prompt is shown; the user must tap accept again
        // afterwards.
        if (!locationMonitor.isGpsEnabled()) {
            val activity = Navigation.currentActivity
            if (activity != null) {
                checkLocationSettings(activity) { exception: ResolvableApiException ->
                    if (activity is MainActivity) {
                        // Only MainActivity owns the launcher, so other activities get no prompt.
                        activity.intentSenderLauncher
                            .launch(IntentSenderRequest.Builder(exception.resolution).build())
                    }
                }
            }
            return
        }
        // No shift yet: one car is chosen automatically, several open the car picker, none shows a
        // toast.
        if (!driverData.isDispatching()) {
            val cars = driverData.availableCars()
            if (cars.size == 1) {
                val car = cars[0]
                driverData.selectedCarId = car.id
                // Returns without taking the order; state is rebuilt when BusShiftStarted arrives.
                WSShiftBegin.request()
                return
            }
            if (cars.isNotEmpty()) {
                val carsRouter = CarsRouter((orderInfoRouter.component() as OrderInfoComponent).carsBuilder().build())
                carsRouter.interactor().attachRouter(carsRouter)
                Navigation.push(carsRouter, false)
            } else {
                Navigation.showToast(R.string.home_no_cars, 1)
            }
        } else if (driverData.isDispatching() && rs.tariffType == 3 && rs.hasWaiting && rs.isWaitingExpired()) {
            // Same condition as status 4 in mapToUiState; it uses apply instead of take.
            WSOrderTryApply.request(orderId)
        } else {
            WSOrderTryTake.request(orderId)
        }
    }

    override fun decline() {
        if (driverData.chatStore.findById(orderId) == null) {
            orderInfoRouter.dismiss()
            return
        }
        WSOrderDecline.request(orderId)
    }

    override fun showRoute() {
        val routeRouter = OrderRouteRouter(
            (orderInfoRouter.component() as OrderInfoComponent).orderRouteBuilder().orderId(orderId).build()
        )
        val routeInteractor = routeRouter.interactor()
        // attachRouter precedes onInit, so the pushed screen arrives already initialised.
        routeInteractor.attachRouter(routeRouter)
        routeInteractor.onInit()
        Navigation.push(routeRouter, false)
    }

    @Subscribe
    fun onBusOrderClosed(event: BusOrderClosed) {
        if (orderId == event.orderId) {
            orderInfoRouter.dismiss()
        }
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        if (event.orderId == orderId) {
            orderInfoRouter.dismiss()
        }
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        if (event.order.sessionId == orderId) {
            scope.launch {
                // The order may vanish between the event and this lookup; a null result dismisses.
                val rs = driverData.chatStore.findById(orderId)
                if (rs != null) {
                    state.value = mapToUiState(rs)
                } else {
                    withContext(Dispatchers.Main) {
                        orderInfoRouter.dismiss()
                    }
                }
            }
        }
    }

    @Subscribe
    fun onBusOrdersListChanged(event: BusOrdersListChanged) {
        // Lists that are not yet initialised are ignored; only a loaded list can show the order is
        // gone.
        if (!event.isInitialized) {
            return
        }
        scope.launch {
            if (driverData.chatStore.findById(orderId) == null) {
                withContext(Dispatchers.Main) {
                    orderInfoRouter.dismiss()
                }
            }
        }
    }

    /**
     * Dismisses on any accepted offer, whichever order it concerns.
     */
    @Subscribe
    fun onBusOrderOfferAccepted(event: BusOrderOfferAccepted) {
        orderInfoRouter.dismiss()
    }

    @Subscribe
    fun onBusOrderTryTake(event: BusOrderTryTake) {
        // Dismisses on any take attempt, without comparing order ids.
        orderInfoRouter.dismiss()
    }

    @Subscribe
    fun onBusShiftStarted(event: BusShiftStarted) {
        // A started shift changes the status computed in mapToUiState, so the state is rebuilt.
        scope.launch {
            val os = driverData.chatStore.findById(orderId)
            if (os != null) {
                state.value = mapToUiState(os)
            } else {
                withContext(Dispatchers.Main) {
                    orderInfoRouter.dismiss()
                }
            }
        }
    }

    override fun onDismiss() {
        orderInfoRouter.dismiss()
    }

    /**
     * Builds the whole UI state from ride data and config flags; hidden fields become null or 0.
     */
    private fun mapToUiState(rs: RideState): OrderInfoState = OrderInfoState(
        rs.distanceKm,
        rs.distanceText,
        when {
            // Payment code: 1 cash, 2 credit_card, 3 cashless; 0 when hidden or unrecognised.
            config.showPaymentType && rs.paymentMethod == "cash" -> 1
            config.showPaymentType && rs.paymentMethod == "credit_card" -> 2
            config.showPaymentType && rs.paymentMethod == "cashless" -> 3
            else -> 0
        },
        rs.addressPoints.map { a ->
            AddressItem(
                run {
                    // Falls back to infoText when rawText fails the D() check; the result may be
                    // null.
                    a.rawText.takeUnless { it.isNullOrBlank() }
                        ?: a.infoText?.takeUnless { it.isBlank() }
                },
                a.isPickupPoint && config.showPickupPoint, a.buildPointInfo(),
                rs.comment.takeIf { rs.addressPoints.indexOf(a) == 0 },
                if (rs.addressPoints.indexOf(a) == 0 && !rs.tariffOptions.isNullOrEmpty() && rs.tariffOptions.isNotEmpty()) {
                    // The order comment and car options go only on the first address; indexOf
                    // matches by equality, so an address equal to the first one also gets them.
                    rs.tariffOptions.map { it.title }.joinToString()
                } else {
                    null
                },
            )
        },
        rs.isSwitched && config.showSwitched,
        if (config.showModifier) rs.modifierText else null,
        config.detailsEnabled,
        rs.totalPriceText?.let {
            "$it ${config.currencySymbol}"
        },
        if (config.showExtraPrice) rs.extraPriceText else null,
        rs.tariffInfo?.shortName,
        rs.discountText?.let {
            "$it ${config.currencySymbol}"
        },
        if (rs.stage == 7 || (rs.stage == 1 && rs.hasWaiting)) {
            // A time is shown only for stage 7, or stage 1 with waiting; orders for today show
            // only HH:mm, e.g. 14:30, others also day and month.
            if (LocalDate.now() == rs.lastTime.toLocalDate()) {
                DateTimeFormat.forPattern("HH:mm").print(rs.lastTime).replace(".", "")
            } else {
                DateTimeFormat.forPattern("dd MMM HH:mm").print(rs.lastTime).replace(".", "")
                    .removePrefix("0")
            }
        } else {
            null
        },
        run {
            // Status 4 must be checked before 3, because both require tariff 3 with waiting.
            val status = when {
                !driverData.isDispatching() -> 1
                driverData.isDispatching() && rs.tariffType == 3 && rs.hasWaiting && rs.isWaitingExpired() -> 4
                driverData.isDispatching() && rs.tariffType == 3 && rs.hasWaiting -> 3
                else -> 2
            }
            // result not used
            rs.isWaitingExpired()
            status
        },
    )

}
