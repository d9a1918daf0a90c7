/*
 * Drives the tariff-plan screen: it asks for the plan list over the socket, turns the reply into
 * sorted DriverPlanModel items in a state flow, and shows a yes/no dialog when a plan is tapped.
 * The dialog's actions call back into selectPlan, which sends activate or deactivate requests. The
 * results return as bus events that update the current flags, chain a pending switch or close the
 * screen. Bus registration in onInit comes before the list request, and cancelScope undoes it.
 */
package app.pritarex

import app.common.AppConfig
import app.dialog.DialogArgsBuilder
import app.driver.settings.DriverState
import app.filter.SearchFilter
import app.formatting.PriceFormatter
import app.mvp.BaseController
import app.mvp.router
import app.plan.DriverPlanModel
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogInteractor
import app.dialog.DialogFactory
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.Period
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPritaRexActivate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPritaRexDeactivate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPritaRexList
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexActivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexList
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.pritarex.PritaRexRouter

class PritaRexInteractor(private val driverData: DriverState, private val config: AppConfig, private val bus: HiveBus) : BaseController(), PritaRexView2 {

    /**
     * Holds the plan list shown on screen; it stays empty until the first list reply arrives.
     */
    private val plans = MutableStateFlow<List<DriverPlanModel>>(emptyList())
    /**
     * No replay, so an event emitted while nobody collects is dropped; the one extra slot lets
     * emit return without waiting for a slow collector.
     */
    private val shiftEndEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    /**
     * Computed once from whether a plan is active at construction; nothing in this class updates
     * it later.
     */
    private val enabledState = MutableStateFlow(driverData.activationInfo != null)
    private val titleComparator = TitleComparator

    /**
     * Maps one server plan to a display model. The time limit is an ISO period whose hours field
     * alone is kept, so "PT2H30M" gives 2 and a missing value gives 0; a missing order limit
     * becomes -1.
     */
    private fun WS_DriverPlanInfo.toPlanItem(): DriverPlanModel {
        val title = this.name
        val costStr = PriceFormatter.formatPrice(this.cost, config.currencySymbol)

        val period = this.timeBoundary?.let { Period.parse(it) }
        val timeBoundary = period?.hours ?: 0
        val orderCountBoundary = this.orderCountBoundary?.toInt() ?: -1

        val current = this.id == driverData.activationInfo?.driverPlanId

        return DriverPlanModel(this.id, title, this.description, costStr, current, timeBoundary, orderCountBoundary)
    }

    override fun onInit() {
        // Registration comes before the request so the list reply published on the bus reaches
        // onBusUpdatePritaRexList.
        bus.register(this)
        WSPritaRexList.request()
    }

    override fun cancelScope() {
        // Unregisters before the parent cancels the scope, so bus events stop reaching the
        // handlers below.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun onEndShift() {
        // A shift-end request is sent only when no plan is active; in both cases the screen's
        // router is popped.
        if (driverData.activationInfo == null) {
            WSShiftEnd.request()
        }
        val router = requireRouter()
        Navigation.popRouter(router, true)
    }

    // Plan to activate once the current activation has been closed
    private var pendingPlanId: String? = null
    /**
     * Set by selectPlan and never cleared here; once true, every activation event closes the
     * screen.
     */
    private var userChanged: Boolean = false

    /**
     * Three paths: an active plan with a null id only deactivates; an active plan with a new id
     * stores that id and deactivates first, leaving the activation to onBusBusPritaRexDeactivated;
     * with no activation id the plan is activated directly.
     */
    fun selectPlan(planId: String?) {
        userChanged = true
        val activationInfo = driverData.activationInfo
        if (activationInfo != null && planId == null) {
            WSPritaRexDeactivate.request(activationInfo.activationId)
        } else {
            if (activationInfo?.activationId != null) {
                pendingPlanId = planId
                WSPritaRexDeactivate.request(activationInfo.activationId)
            } else {
                WSPritaRexActivate.request(planId)
            }
        }
    }

    override fun onPlanSelected(plan: DriverPlanModel) {
        val activationInfo = driverData.activationInfo
        val oldTariffName = activationInfo?.driverPlanName
        val newTariffName = plan.title
        // 1: another plan is active, 2: this plan is active, 3: no plan is active
        val state: Int = if (activationInfo == null) {
            3
        } else {
            if (activationInfo.driverPlanId == plan.id) {
                2
            } else {
                1
            }
        }
        val router = requireRouter()
        val planId = plan.id

        val positiveListener: DefaultDialogInteractor.PositiveButtonListener
        val message: String

        // Example: plan A active and plan B tapped gives state 1, a message naming both, and
        // SwitchTariffAction; tapping A itself gives state 2 and CloseShiftAction.
        when(state)
        {
            3 -> {
                message = Navigation.getAppContext().getString(R.string.fragment_tariffs_choose_tariff, newTariffName)
                positiveListener = ChooseTariffAction(router, planId)
            }
            1 -> {
                message = Navigation.getAppContext().getString(R.string.fragment_tariffs_close_current_tariff,oldTariffName,newTariffName)
                positiveListener = SwitchTariffAction(router, planId)
            }
            else -> {
                message = Navigation.getAppContext().getString(R.string.fragment_tariffs_close_tariff_and_shift)
                positiveListener = CloseShiftAction(router)
            }
        }

        val dialogModel = SearchFilter(null,
            message,
            Navigation.getAppContext().getString(R.string.yes),
            Navigation.getAppContext().getString(R.string.no), positiveListener)

        // Any dialog already pushed under this tag is popped first, so a second tap replaces the
        // earlier dialog rather than stacking on it.
        Navigation.popRouterByTag("tag_dialog_driver_plan")

        // The component is cast to the dialog builder provider that PritaRexComponent also
        // extends; the dialog controller gets its own router before the push.
        val dialogBuilderProvider: DefaultDialogBuilderProvider = router.component as DefaultDialogBuilderProvider
        val builder = DialogArgsBuilder.build(dialogBuilderProvider, "builder", dialogModel)
        val dialogRouter = DialogFactory.createRouter(builder, "tag_dialog_driver_plan")

        val dialogController = dialogRouter.controller as DefaultDialogInteractor

        dialogController.setRouter(dialogRouter)

        Navigation.pushRouter(dialogRouter, false)
    }

    private fun requireRouter():PritaRexRouter{
        // Casts the base router; the cast throws if the router is null or of another type.
        return router as PritaRexRouter
    }

    override fun observeEnabled(): Flow<Boolean> {
        return enabledState
    }

    override fun observeShiftEnds(): Flow<Any> {
        return shiftEndEvents
    }

    override fun observePlans(): Flow<List<DriverPlanModel>> {
        return plans
    }

    /**
     * Gives the mutable flow itself, so callers can emit into it, unlike observeShiftEnds.
     */
    fun getShiftEndEvents(): MutableSharedFlow<Any> {
        return shiftEndEvents
    }

    fun getPlans(): MutableStateFlow<List<DriverPlanModel>> {
        return plans
    }

    @Subscribe
    fun onBusBusPritaRexDeactivated(ignore: BusPritaRexDeactivated?) {
        // Work runs in the controller scope, so bus delivery returns at once and the flows are
        // updated in a coroutine.
        scope.launch {
            // A pending switch turns this deactivation into an activation request; otherwise
            // current flags are cleared and a list of copies is published, so the state flow emits.
            if (pendingPlanId != null) {
                WSPritaRexActivate.request(pendingPlanId)
                // Cleared after the request so a later, unrelated deactivation does not activate
                // the same plan again.
                pendingPlanId = null
            } else {
                val current = plans.value
                current.forEach {
                    it.isCurrent = false
                }
                plans.value = current.map { it.copy() }
            }
        }
    }

    @Subscribe
    fun onBusPritaRexActivated(event: BusPritaRexActivated) {
        scope.launch {
            val current = plans.value.toMutableList()
            val planId = event.ws_activationInfo.driverPlanId

            // Clears the old current flag and sets it on the plan whose id matches the activation;
            // if no item matches, none stays marked.
            current.forEach {
                if (it.isCurrent == true) {
                    it.isCurrent = false
                }
                if (it.id == planId) {
                    it.isCurrent = true
                }
            }

            // Publishes a new list of copies instead of the list that was changed in place.
            plans.value = current.map { it.copy() }

            // Only an activation that follows a user choice closes the screen; the navigation call
            // runs on the main dispatcher.
            if(userChanged) {
                withContext(Dispatchers.Main) {
                    val router = requireRouter()
                    Navigation.popRouter(router, true)
                }
            }
        }
    }

    @Subscribe
    fun onBusShiftEnded(event: BusShiftEnded) {
        scope.launch {
            shiftEndEvents.emit(event)
        }
    }

    @Subscribe
    fun onBusUpdatePritaRexList(event: BusPritaRexList) {
        scope.launch {
            val result = ArrayList<DriverPlanModel>()

            event.result
                .map { it.toPlanItem() }
                .let { result.addAll(it) }

            val activationInfo = driverData.activationInfo

            // Example: titles "beta", "Alpha", "gamma" with gamma active end as gamma, Alpha,
            // beta: the list is sorted, then the active plan is moved to the front.
            if (result.size > 1)
                Collections.sort(result, titleComparator)

            if (activationInfo != null) {
                val planId = activationInfo.driverPlanId
                val index = result.indexOfFirst { it.id == planId }
                if (index != -1) {
                    val target = result.removeAt(index)

                    if (result.size > 1)
                        Collections.sort(result, titleComparator)

                    result.add(0, target)
                }

                // If the active plan is absent from the reply and the activation allows it, an
                // entry built from the activation goes first; a missing name or description shows
                // "-", and the cost is its raw number or "0", not price-formatted.
                if (index == -1 && activationInfo.isEnabledAddList() == true) {
                    result.add(
                        0,
                        DriverPlanModel(
                            planId,
                            activationInfo.driverPlanName ?: "-",
                            activationInfo.driverPlanDescription ?: "-",
                            activationInfo.driverPlanCost?.toString() ?: "0",
                            driverData.activationInfo?.driverPlanId == planId,
                            activationInfo.driverPlanTimeBoundary?.let { Period.parse(it).hours } ?: 0,
                            activationInfo.driverPlanOrderCountBoundary?.toInt() ?: -1,
                        )
                    )
                }
            }

            plans.value = result
        }
    }
}
