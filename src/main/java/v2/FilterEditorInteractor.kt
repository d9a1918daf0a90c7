/*
 * Edits one FilterSettings template held in a MutableStateFlow: every user action replaces it with
 * a modified copy, and onInit maps each new value into uiState for the view. Name, distance and
 * cost edits open an EditDialogRouter whose validator calls back into the matching apply method,
 * so dialog input returns here. Save passes the template to the Callback only when at least one of
 * the three filter toggles is on. Session config events and session refresh close the screen.
 */
package v2

import android.text.InputType
import app.common.AppConfig
import app.editdialog.EditDialogBuilderProvider
import app.editdialog.EditDialogConfig
import filtereditor.TemplateUiState
import radar.NewsFilter.FilterSettings
import app.formatting.PriceFormatter
import app.mvp.BaseController
import app.toast.ToastHelper
import org.apache.commons.lang3.StringUtils
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter
import java.math.BigDecimal

class FilterEditorInteractor(private val cashPaymentAllowed: Boolean, template: FilterSettings, private val callback: Callback, private val config: AppConfig) : BaseController(), FilterEditorView {
    /**
     * Declared before uiState because uiState's initializer reads templateState.value during
     * construction.
     */
    private val templateState: MutableStateFlow<FilterSettings> = MutableStateFlow(template)
    val uiState: MutableStateFlow<TemplateUiState> = MutableStateFlow(mapState(templateState.value))

    private fun mapState(template: FilterSettings): TemplateUiState {
        // Each enabled flag is null unless the AppConfig check on its own line returns true.
        val costEnabled = if (config.isFilterByDistance()) template.costEnabled else null
        val cost = template.minimalCost
        val minimalCost = template.distance.toString()
        val timeEnabled = if (config.isFilterByCost()) template.timeEnabled else null
        // Cost goes through toString into BigDecimal before formatting, so a minimalCost of 150
        // becomes BigDecimal("150") plus the configured currency symbol.
        val distance = PriceFormatter.format2(BigDecimal(cost.toString()), config.currencySymbol)
        val kmEnabled = if (config.isFilterByPaymentType()) template.kmEnabled else null
        // 0 for cash payment, 1 for any other payment type
        val paymentIndex = if ("cash" == template.paymentType) 0.toByte() else 1.toByte()
        return TemplateUiState(template.name, costEnabled, minimalCost, timeEnabled, distance, kmEnabled, paymentIndex)
    }

    /**
     * Collection runs in the controller's scope; since StateFlow replays its current value, the
     * first emission recomputes the same state built at construction.
     */
    override fun onInit() {
        // Keeps the UI state in sync with the edited template
        templateState.onEach { template -> uiState.value = mapState(template) }.launchIn(getScope())
    }

    override val state: StateFlow<TemplateUiState>
        get() = uiState
    override val isCashPaymentAllowed: Boolean
        get() = cashPaymentAllowed
    /**
     * The dialog shows the current name and hands its input to TemplateNameListener, which calls
     * applyTemplateName on this controller.
     */
    override fun onEditNameClicked() {
        val name = templateState.value.name
        val router = getRouter()
        val navigation = Navigation
        val title = navigation.getAppContext().getString(R.string.view_filters_edit_template_name)
        val config: EditDialogConfig = EditDialogConfig.create(title = title, defaultValue = name, inputValidator = TemplateNameListener(router))
        val component = (router.component as EditDialogBuilderProvider).editDialogBuilder().config(config).build()
        val r = EditDialogRouter(component)
        r.tag = "edit_template_name_dialog"
        // The dialog router is attached to its own controller before being pushed onto navigation.
        r.controller.withRouter(r)
        navigation.pushRouter(r, false)
    }

    override fun onEditDistanceClicked() {
        val distance = templateState.value.distance.toString()
        val router = getRouter()
        val navigation = Navigation
        val title = navigation.getAppContext().getString(R.string.view_filters_edit_template_receiver_radius)
        // Numeric keyboard with decimals allowed; RadiusInputFilter blocks typing past ten
        // characters, and ReceiverRadiusListener routes the result to applyDistance.
        val config: EditDialogConfig = EditDialogConfig.create(title = title, defaultValue = distance, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, filters = arrayOf(RadiusInputFilter()), inputValidator = ReceiverRadiusListener(router))
        val component = (router.component as EditDialogBuilderProvider).editDialogBuilder().config(config).build()
        val r = EditDialogRouter(component)
        r.tag = "edit_template_distance_dialog"
        r.controller.withRouter(r)
        navigation.pushRouter(r, false)
    }

    /**
     * Called by the Otto bus on a session config update; the editor closes rather than keep
     * editing a template against old config.
     */
    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
        getRouter().goBack()
    }

    override fun onSessionRefresh() {
        getRouter().goBack()
    }

    override fun onEditCostClicked() {
        val minimalCost = templateState.value.minimalCost.toString()
        val router = getRouter()
        val navigation = Navigation
        val title = navigation.getAppContext().getString(R.string.view_filters_edit_template_minimal_cost)
        val config: EditDialogConfig = EditDialogConfig.create(title = title, defaultValue = minimalCost, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, filters = arrayOf(CostInputFilter()), inputValidator = MinimalCostListener(router))
        val component = (router.component as EditDialogBuilderProvider).editDialogBuilder().config(config).build()
        val r = EditDialogRouter(component)
        r.tag = "edit_template_cost_dialog"
        r.controller.withRouter(r)
        navigation.pushRouter(r, false)
    }

    override fun onPaymentClicked() {
        // Inverse of applyPaymentType: "cash" maps to 0, any other payment type to 1.
        val selection = if ("cash" != templateState.value.paymentType) 1 else 0
        getRouter().showPaymentTypePicker(selection)
    }

    override fun onToggleCostEnabled() {
        val template = templateState.value
        // copy yields a new value with the flag flipped, which makes the StateFlow emit and onInit
        // refresh uiState.
        templateState.value = template.copy(costEnabled = !template.costEnabled)
    }

    override fun onToggleKmEnabled() {
        val template = templateState.value
        templateState.value = template.copy(kmEnabled = !template.kmEnabled)
    }

    override fun onToggleTimeEnabled() {
        val template = templateState.value
        templateState.value = template.copy(timeEnabled = !template.timeEnabled)
    }

    override fun onSaveClicked() {
        val template = templateState.value
        // Refuses to save when time, cost and km are all off; the template stays unchanged and an
        // error toast is shown.
        if (!(template.timeEnabled || template.costEnabled || template.kmEnabled)) {
            getRouter()
            val navigation = Navigation
            ToastHelper.show(navigation, R.string.alert_error_cost_and_km, 1)
        } else {
            callback.onSave(template)
            getRouter().canGoBack()
        }
    }

    /**
     * Returns false for blank input such as "   ", leaving the template unchanged; true once the
     * name is stored.
     */
    fun applyTemplateName(name: String): Boolean {
        if (StringUtils.isBlank(name)) {
            getRouter()
            val navigation = Navigation
            ToastHelper.show(navigation, R.string.view_filters_edit_template_error_name, 0)
            return false
        }
        val settings = templateState.value
        templateState.value = settings.copy(name = name)
        return true
    }

    fun applyDistance(newValue: String): Boolean {
        val costValue: Double
        try {
            // "2.5" parses to 2.5 and is stored; "abc" throws NumberFormatException, shows the
            // wrong-number toast and returns false.
            costValue = newValue.toDouble()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            getRouter()
            val navigation = Navigation
            ToastHelper.show(navigation, R.string.view_filters_edit_template_wrong_number, 0)
            return false
        }
        val settings = templateState.value
        templateState.value = settings.copy(distance = costValue)
        return true
    }

    fun applyMinimalCost(newValue: String): Boolean {
        val minimalCost: Int
        try {
            // "150" parses to 150; "150.5" or a value beyond Int range like "9999999999" throws
            // NumberFormatException and takes the toast path.
            minimalCost = newValue.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            getRouter()
            val navigation = Navigation
            ToastHelper.show(navigation, R.string.view_filters_edit_template_wrong_number, 0)
            return false
        }
        val settings = templateState.value
        templateState.value = settings.copy(minimalCost = minimalCost)
        return true
    }

    fun applyPaymentType(selection: Int) {
        // Selection 0 stores "cash"; any other index stores "cashless".
        val type = if (selection == 0) "cash" else "cashless"
        val template = templateState.value
        templateState.value = template.copy(paymentType = type)
    }

    override fun getRouter(): FilterEditorRouter {
        // Throws ClassCastException if router2 is not a FilterEditorRouter.
        return router2 as FilterEditorRouter
    }

    interface Callback {
        fun onSave(settings: FilterSettings)
    }
}
