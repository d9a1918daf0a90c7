/*
 * Drives the finish screen for one order, which it looks up by orderId. sendReestimate either
 * sends a WSOrderReestimate request or, when reestimateFlag is off, computes totals locally and
 * posts a BusOrderReestimate itself. onBusWSOrderReestimate caches totals and bonuses from such
 * events, re-emits them on reestimateFlow and republishes the Bonuses state. The bonus and
 * total-cost editors push edit-dialog routers, and setUsedBonuses or setCostAdjustment trigger new
 * reestimates. completeOrder either sends WSOrderComplete or saves the ride locally. The bus
 * registration made in onInit is undone in cancelScope.
 */
package app.trip

import android.content.Context
import android.content.SharedPreferences
import android.text.InputType
import app.bonuses.Bonuses
import app.collections.OrderTracker
import app.common.AppConfig
import app.common.AppConfig.OrderCostChangeMode
import app.common.BooleanStateHolder
import app.driver.settings.DriverState
import app.driver.settings.RideState
import app.editdialog.EditDialogBuilderProvider
import app.editdialog.EditDialogComponent
import app.editdialog.EditDialogConfig
import app.editdialog.EditDialogPresenter
import app.formatting.PriceFormatter
import app.formatting.TimeUtils
import app.log.ErrorLogger
import app.mvp.BaseController
import app.mvp.BaseRouter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.HashSet
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderComplete
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderReestimate
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderReestimate
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.domain.quanetro.CompletedOrder
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroSession2
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter

/**
 * Methods look the order up again in orderManager.chatStore rather than holding a RideState, and
 * return early when it is gone.
 */
class OrderFinishInteractor(
        val orderId: Long,
        private val orderManager: DriverState,
        private val quanetroStorage: OrderTracker,
        private val taxiSettings: AppConfig,
        private val reestimateFlag: BooleanStateHolder,
        private val bus: HiveBus
) : BaseController(), OrderFinishView {

    private val router get() = getRouter22<OrderFinishRouter>()

    /**
     * With replay = 1, a new collector of observeReestimates gets the latest reestimate at once.
     * The unbounded extra buffer keeps emit from suspending.
     */
    val reestimateFlow = MutableSharedFlow<WS_OrderReestimate>(replay = 1, extraBufferCapacity = Int.MAX_VALUE)
    private val orderState = MutableStateFlow<Bonuses?>(null)
    /**
     * Read once at construction, so canFinishOrder returns this value rather than the live
     * setting.
     */
    private val bonusesEnabled: Boolean = taxiSettings.bonusesEnabled

    /**
     * The latest reestimate from the bus. setUsedBonuses edits its usedBonuses in place so that
     * the next sendReestimate picks up the new amount.
     */
    private var lastReestimate: WS_OrderReestimate? = null
    /**
     * Taken from the first non-null reestimate only and never replaced. Cost adjustments and cost
     * validation are measured against this first total.
     */
    private var totalCost: BigDecimal? = null
    /**
     * Set from the first reestimate whose usedBonuses is above zero. Until then publishState
     * publishes null and onPaymentRequested opens nothing.
     */
    private var initialBonuses: BigDecimal? = null
    private var bonusesUsed: BigDecimal? = null
    private var costAdjustment: BigDecimal? = null

    /**
     * The switch flag needs both showBonuses and reestimateFlag. The text is null when the last
     * reestimate carries no bonuses.
     */
    private fun publishState() {
        val bonuses = if (initialBonuses != null) {
            val showSwitch = taxiSettings.showBonuses && reestimateFlag.state.value
            val text = lastReestimate?.usedBonuses?.let { PriceFormatter.instance.format2(it, null) }
            Bonuses(text, showSwitch)
        } else null
        orderState.value = bonuses
    }

    /**
     * Tariff ids 3 and 3 give the current quanetroState, while 3 and null give nextQuanetroState.
     * Two null tariffs count as equal.
     */
    private fun selectTariffState(order: RideState): QuanetroSession2? {
        return if (order.tariff?.id == order.nextTariff?.id)
            order.quanetroState.get() else order.nextQuanetroState.get()
    }

    /**
     * currentRide and nextRide are used only by the remote request. The local path reads
     * order.quanetroState again and needs it to hold a value, or the !! throws.
     */
    private fun sendReestimate(orderId: Long, currentRide: QuanetroSession2, nextRide: QuanetroSession2?,
                               costAdjustment: BigDecimal?) {
        val order = orderManager.chatStore.findOrder(orderId) ?: return
        // Bonuses from the last reestimate take precedence; otherwise the order's extraPrice is
        // sent.
        val usedBonuses = lastReestimate?.usedBonuses ?: order.extraPrice
        if (reestimateFlag.state.value) {
            WSOrderReestimate.request(orderId, currentRide, nextRide, costAdjustment, usedBonuses)
        } else {
            // Estimate locally from the quanetro
            var totalCost = order.quanetroState.get()!!.calculateAmount(order)
            val reestimate = WS_OrderReestimate()
            // Example: an amount of 500, an adjustment of -50 and bonuses of 100 give a total of
            // 450 and toPay of 350. With no bonuses, toPay equals the total.
            if (costAdjustment != null) totalCost = totalCost.add(costAdjustment)
            reestimate.total = totalCost
            reestimate.usedBonuses = usedBonuses
            reestimate.toPay = if (usedBonuses != null && totalCost != null)
                totalCost.subtract(usedBonuses) else totalCost
            reestimate.check = emptyList()
            bus.post(BusOrderReestimate(reestimate))
        }
    }

    override fun onInit() {
        // Registration comes before the first reestimate so that a locally posted result can reach
        // this object's handlers.
        bus.register(this)
        // A missing order or an empty quanetroState returns before the collector below is
        // launched, so later flag changes never republish the state.
        val order = orderManager.chatStore.findOrder(orderId) ?: return
        sendReestimate(orderId, order.quanetroState.get() ?: return, selectTariffState(order), costAdjustment)
        reestimateFlag.state.onEach { publishState() }.launchIn(scope)
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun dismiss() {
        Navigation.instance.popRouter(router, true)
    }

    override val order: RideState?
        get() = orderManager.chatStore.findOrder(orderId)

    override fun getCostText(): String =
        orderManager.chatStore.findOrder(orderId)?.paymentMethod ?: "cash"
    override val isCostValid: Boolean
        get() = taxiSettings.orderCostChangeMode !== OrderCostChangeMode.EQUAL

    /**
     * Unparsable input is ignored. Both branches compute cost minus totalCost: with a total of
     * 500, an entry of 450 yields -50 and an entry of 600 yields +100. A new entry replaces the
     * adjustment rather than adding to it.
     */
    fun setCostAdjustment(rawCost: String) {
        val cost = try {
            BigDecimal(rawCost)
        } catch (exc: NumberFormatException) {
            exc.printStackTrace()
            return
        }
        val order = orderManager.chatStore.findOrder(orderId) ?: return
        val currentRide = order.quanetroState.get() ?: return
        val totalCost = totalCost ?: return
        val adjustment =
                if (totalCost < cost)
                    cost.subtract(totalCost)
                else
                    totalCost.subtract(cost).negate()
        costAdjustment = adjustment
        sendReestimate(orderId, currentRide, selectTariffState(order), costAdjustment)
    }

    /**
     * Only updates for this order matter. Both edit dialogs close, then stage 4 triggers a fresh
     * reestimate and any other stage calls router.canGoBack.
     */
    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        if (event.order.sessionId != orderId) return
        router.dismissBonusesDialog()
        router.dismissTotalCostDialog()
        val order = orderManager.chatStore.findOrder(orderId) ?: return
        if (order.stage != 4) {
            router.canGoBack()
        } else {
            sendReestimate(orderId, order.quanetroState.get(), selectTariffState(order), costAdjustment)
        }
    }

    @Subscribe
    fun onBusWSOrderReestimate(event: BusOrderReestimate) {
        lastReestimate = event.wsOrderReestimate
        router.dismissBonusesDialog()
        router.dismissTotalCostDialog()
        scope.launch {
            val reestimate = event.wsOrderReestimate
            // A null reestimate is only reported to Crashlytics; nothing is emitted and the state
            // is not republished.
            if (reestimate == null) {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("пришёл пустой реестимэйт: заказ $orderId"))
            } else {
                if (totalCost == null) {
                    totalCost = reestimate.total
                }
                // Example: reestimates with usedBonuses of 0, then 120, then 80 leave
                // initialBonuses at 120, while bonusesUsed ends at 80.
                if (initialBonuses == null && reestimate.usedBonuses?.let { it > BigDecimal.ZERO } == true) {
                    initialBonuses = reestimate.usedBonuses
                }
                bonusesUsed = reestimate.usedBonuses
                initialBonuses?.let {
                    val enabled = taxiSettings.showBonuses && reestimateFlag.state.value
                    val bonusesText = reestimate.usedBonuses?.let { PriceFormatter.instance.format2(it, null) }
                }
                reestimateFlow.emit(reestimate)
                publishState()
            }
        }
    }

    /**
     * Opens the bonus editor only when both bonusesUsed and initialBonuses are known. The
     * prefilled text truncates the bonuses to an Int, so 120.75 shows as 120. The error message
     * embeds initialBonuses. BonusValidatorReference accepts any input, and BonusInputListener
     * forwards it to setUsedBonuses.
     */
    override fun onPaymentRequested() {
        val bonusesUsed = bonusesUsed?.toInt() ?: return
        val initialBonuses = initialBonuses ?: return

        val router = this.router
        val bonusesText = bonusesUsed.toString()
        val initialText = initialBonuses.toString()
        val navigation = Navigation.instance
        val config = EditDialogConfig(
                navigation.appContext.getString(R.string.view_order_finish_bonuses_editing),
                ( /*inputType*/InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED),
                bonusesText,
                DigitsOnlyKeyAction,
                BonusValidatorReference(router.controller),
                null,
                navigation.appContext.getString(R.string.view_order_finish_bonus_input_error_greater, initialText),
                BonusInputListener(router)
        )

        // router.component must implement EditDialogBuilderProvider or this cast throws.
        // attachRouter runs before pushRouter, the same order showTotalCostEditor uses.
        val builder = router.component as EditDialogBuilderProvider
        val component = builder.editDialogBuilder().config(config).build()
        val dialogRouter = EditDialogRouter(component)
        dialogRouter.tag = "EditBonusesDialog"
        dialogRouter.controller.attachRouter(dialogRouter)
        navigation.pushRouter(dialogRouter, false)
    }

    /**
     * Unlike setCostAdjustment, unparsable input becomes zero bonuses instead of being ignored.
     * The amount reaches sendReestimate only through lastReestimate, so before any reestimate it
     * is dropped.
     */
    fun setUsedBonuses(rawAmount: String) {
        val amount =
                try {
                    BigDecimal(rawAmount)
                } catch (exc: NumberFormatException) {
                    exc.printStackTrace()
                    BigDecimal.ZERO
                }
        val order = orderManager.chatStore.findOrder(orderId) ?: return
        val currentRide = order.quanetroState.get() ?: return
        lastReestimate?.usedBonuses = amount
        sendReestimate(orderId, currentRide, selectTariffState(order), costAdjustment)
    }

    override fun canFinishOrder(): Boolean {
        return bonusesEnabled
    }

    /**
     * Unparsable input is logged and rejected. With a totalCost of 500, LESS accepts 520 and
     * rejects 450, and GREATER does the reverse. DISABLE accepts both, and other modes reject
     * everything. LESS and GREATER need totalCost set, or the !! throws.
     */
    fun isValidCostInput(rawValue: String): Boolean {
        val value =
                try {
                    BigDecimal(rawValue)
                } catch (exc: NumberFormatException) {
                    ErrorLogger.instance.logError(exc)
                    return false
                }
        val costChangeMode: OrderCostChangeMode = taxiSettings.orderCostChangeMode
        return when (costChangeMode) {
            OrderCostChangeMode.DISABLE -> true
            OrderCostChangeMode.LESS -> value >= totalCost!!
            OrderCostChangeMode.GREATER -> value <= totalCost!!
            else -> false
        }
    }

    override fun observeEvents(): Flow<Bonuses?> = orderState

    override fun observeReestimates(): Flow<WS_OrderReestimate> = reestimateFlow

    override fun completeOrder() {
        val order = orderManager.chatStore.findOrder(orderId) ?: return
        val currentRide = order.quanetroState.get() ?: return

        // Remote completion sends both tracks, the duration divided by 1000 and truncated to Int,
        // the adjustment, and bonusesUsed as a Float. It neither releases the order nor posts bus
        // events.
        if (reestimateFlag.state.value) {
            WSOrderComplete.request(
                    WSOrderComplete.Request.ParamsOrderComplete(
                            orderId,
                            currentRide.fsmState.tracker.toList(),
                            selectTariffState(order)?.fsmState?.tracker?.toList(),
                            (currentRide.segmentsDuration / 1000).toInt(),
                            costAdjustment,
                            bonusesUsed?.toFloat(),
                            null
                    ))

        } else {
            // Keep the finished ride's tracks locally, then close the order
            val adjustment = costAdjustment
            val finishTime = TimeUtils.instance.formatIsoTimestamp()
            val sharedPreferences: SharedPreferences = App.instance.component.context
                    .getSharedPreferences("QuanetroList", Context.MODE_PRIVATE)
            val ride = order.quanetroState.get()
            if (ride != null) {
                val nextRide = order.nextQuanetroState.get()
                val track = ride.fsmState.tracker.toList()
                val nextTrack = nextRide?.fsmState?.tracker?.toList()
                val trackJson = Gson().toJson(track)
                val nextTrackJson = if (nextTrack != null) Gson().toJson(nextTrack) else null
                val duration = (ride.segmentsDuration / 1000).toInt()
                val completedOrder = CompletedOrder(order.sessionId, trackJson, nextTrackJson, duration, adjustment, finishTime)
                val completedOrderJson = Gson().toJson(completedOrder)
                // A fresh set is filled because the set returned by getStringSet must not be
                // modified. Identical JSON strings collapse into one entry.
                val completedOrders = HashSet<String>()
                val storedOrders = sharedPreferences.getStringSet("completedOrders", HashSet())
                completedOrders.add(completedOrderJson)
                completedOrders.addAll(storedOrders!!)
                sharedPreferences.edit().putStringSet("completedOrders", completedOrders).apply()
            }
            quanetroStorage.releaseOrder(order)
            bus.post(BusOrderRemoved(order.sessionId, 2))
            bus.post(BusOrderClosed(order.sessionId, 5))
        }
    }

    /**
     * Opens nothing until a reestimate with a total has arrived. The field is prefilled with the
     * latest total rather than the baseline totalCost. GREATER and LESS each get their own error
     * string; any other mode gets the generic one.
     */
    override fun showTotalCostEditor() {
        val total = lastReestimate?.total ?: return
        val router = this.router
        val totalText = total.toString()
        val costChangeMode = taxiSettings.orderCostChangeMode
        val navigation = Navigation.instance
        val context: Context = navigation.appContext
        val title = context.getString(R.string.view_order_finish_total_cost_editing)
        val inputListener = CostInputListener(router)
        val validator = CostValidationFunction(this)
        val errorRes = when (costChangeMode) {
            OrderCostChangeMode.GREATER -> R.string.view_order_finish_cost_input_error_greater
            OrderCostChangeMode.LESS -> R.string.view_order_finish_cost_input_error_less
            else -> R.string.view_order_finish_cost_input_error_invalid
        }
        val errorText = context.getString(errorRes)
        val config = EditDialogConfig(
                title,
                ( /*inputType*/InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL),
                totalText,
                ConfirmedCostStyler(context),
                validator,
                null,
                errorText,
                inputListener
        )

        val builder = router.component as EditDialogBuilderProvider
        val component = builder.editDialogBuilder().config(config).build()
        val dialogRouter = EditDialogRouter(component)
        dialogRouter.tag = "EditTotalCostDialog"
        dialogRouter.controller.attachRouter(dialogRouter)
        navigation.pushRouter(dialogRouter, false)
    }

}
