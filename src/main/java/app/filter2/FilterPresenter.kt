/*
 * Presents the search-filter templates stored in the driver's radar model and handles user actions
 * on them. Each action reads driver.radarModel, edits its filter list, saves it with
 * saveRadarModel and pushes a rebuilt item list into templatesFlow, which the view collects.
 * Adding or editing a template opens the filter editor through FilterRouter, and onSave receives
 * the result. Deleting first shows a confirmation dialog whose OK button calls back into
 * removeTemplate. When the active template or the enabled flag changes, WSOrderViewApply and
 * WSAutoOfferSetMaxRadius requests are sent.
 */
package app.filter2

import app.common.AppConfig
import app.dialog.DialogArgsBuilder
import app.driver.settings.DriverSettings
import app.filter.SearchFilter
import v2.FilterEditorInteractor
import app.mvp.BaseController
import app.mvp.BaseRouter
import radar.NewsFilter
import app.template.TemplateItem
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogInteractor
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAutoOfferSetMaxRadius
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterRouter

class FilterPresenter(
    private val driver: DriverSettings,
    private val config: AppConfig,
    private val listener: FilterStateListener
) : BaseController(),
    FilterView2, FilterEditorInteractor.Callback {

    /**
     * A replay of 1 keeps the latest list, so a view that starts collecting after onInit still
     * receives it.
     */
    private val templatesFlow = MutableSharedFlow<List<TemplateItem>>(1)

    override val templates: Flow<List<TemplateItem>> get() = templatesFlow

    override fun isFilterEnabled(): Boolean = driver.radarModel.enabled

    /**
     * Seeds the flow with the stored templates; before this runs, collectors receive nothing.
     */
    override fun onInit() {
        templatesFlow.tryEmit(buildTemplateItems(driver.radarModel.filters))
    }

    override fun onClose() {
        Navigation.popRouter(filterRouter(), true)
    }

    override fun onAddTemplate() {
        val stored = driver.radarModel
        val filters = stored.filters
        // At most 7 templates are allowed: with 7 stored, the call returns and no editor opens.
        if (filters.size == 7) return

        // The random id is masked to stay non-negative
        val template = NewsFilter.FilterSettings(
            UUID.randomUUID().mostSignificantBits and 0x7fffffffffffffffL,
            "",
            false, false,
            0, false,
            0.0, false,
            "cash"
        )

        // The new template is not stored here; it reaches the list only if onSave is later called
        // with it. The first argument is true here and false when onTemplateSelected opens an
        // existing template.
        filterRouter().attachFilterEditor(true, template)
    }

    override fun onTemplateActivated(templateId: Long) {
        val stored = driver.radarModel
        val filters = stored.filters

        // Every entry is visited, so the matching template becomes selected and any other selected
        // one is cleared, e.g. [A*, B, C] activated on C gives [A, B, C*]; if no id matches, all
        // end up unselected.
        for (i in filters.indices.reversed()) {
            val filter = filters[i]
            when {
                filter.id == templateId -> filters[i] = filter.copy(isSelected = true)
                filter.isSelected -> filters[i] = filter.copy(isSelected = false)
            }
        }

        templatesFlow.tryEmit(buildTemplateItems(driver.radarModel.filters))
        // The edits went through stored.filters, so stored is the model that gets saved.
        driver.saveRadarModel(stored)

        // The same pair of requests is also sent by onToggleEnabled and by onSave for a selected
        // template.
        WSOrderViewApply.request("driver.current")
        WSAutoOfferSetMaxRadius.request()
    }

    override fun onToggleEnabled() {
        val stored = driver.radarModel
        val nextState = !stored.enabled

        // Only the flag is flipped, on a copy, so the template list is untouched; e.g. a stored
        // true is saved as false.
        driver.saveRadarModel(stored.copy(enabled = nextState))

        WSAutoOfferSetMaxRadius.request()
        WSOrderViewApply.request("driver.current")
        // The listener is told only after the save and both requests, so the settings already hold
        // the new flag when it runs.
        listener.onFilterStateChanged()
    }

    override fun onTemplateSelected(templateId: Long) {
        // An unknown id returns without opening the editor.
        val template = driver.radarModel.filters
            .firstOrNull { it.id == templateId } ?: return

        filterRouter().attachFilterEditor(false, template)
    }

    override fun onTemplateDeleteRequested(templateId: Long) {
        // The name goes into the confirmation text; an unknown id shows no dialog at all.
        val templateName = driver.radarModel.filters
            .firstOrNull { it.id == templateId }?.name ?: return

        val router = filterRouter()
        val navigation = Navigation
        val context = navigation.appContext
        // Holds templateId so that the OK button can later call removeTemplate for this id.
        val confirmAction = DeleteConfirmAction(router, templateId)
        val dialogConfig = SearchFilter(
            null,
            context.getString(R.string.view_filters_list_delete_confirm, templateName),
            context.getString(R.string.ok),
            context.getString(R.string.view_filters_list_cancel),
            confirmAction
        )
        // The router's component must implement DefaultDialogBuilderProvider, as FilterScreen
        // does, or this cast throws ClassCastException.
        val dialogComponent = DialogArgsBuilder.build(
            router.component as DefaultDialogBuilderProvider,
            "builder",
            dialogConfig
        )
        val dialogRouter = DefaultDialogRouter(dialogComponent)
        // The controller is bound to its router before pushRouter, so it already has a router when
        // navigation shows the dialog.
        dialogRouter.controller.bindRouter(dialogRouter)
        navigation.pushRouter(dialogRouter, false)
    }

    override fun onSave(template: NewsFilter.FilterSettings) {
        val stored = driver.radarModel
        val filters = stored.filters

        // Matching is by id: an edited template replaces its entry in place, and a new one from
        // onAddTemplate is appended. The limit of 7 is therefore checked only in onAddTemplate.
        val index = filters.indexOfFirst { it.id == template.id }

        when {
            index == -1 -> {
                filters.add(template)
            }
            else -> {
                filters[index] = template
            }
        }

        driver.saveRadarModel(stored)
        templatesFlow.tryEmit(buildTemplateItems(driver.radarModel.filters))

        // Requests go out only when the saved template is the selected one; saving an inactive
        // template sends none.
        if (template.isSelected) {
            WSOrderViewApply.request("driver.current")
            WSAutoOfferSetMaxRadius.request()
        }
    }

    fun removeTemplate(templateId: Long) {
        val filters = driver.radarModel.filters

        // The last remaining template can never be deleted; with one template the call does
        // nothing even if the id matches.
        if (filters.size == 1) return

        val index = filters.indexOfFirst { it.id == templateId }

        if (index < 0) return

        val removed = filters.removeAt(index)

        // If the deleted template was the active one, the first remaining template becomes active,
        // e.g. removing A* from [A*, B, C] gives [B*, C]; the size check above guarantees index 0
        // exists.
        if (removed.isSelected) {
            filters[0] = filters[0].copy(isSelected = true)
        }

        driver.saveRadarModel(driver.radarModel)
        templatesFlow.tryEmit(buildTemplateItems(driver.radarModel.filters))
    }

    private fun filterRouter(): FilterRouter = getRouter() as FilterRouter

    /**
     * Maps each template to a row and always appends a Placeholder last, so an empty list yields
     * one item and n templates yield n+1. A distance, cost or payment value is shown only when the
     * config enables that filter kind and the template has it set; otherwise it is null.
     */
    private fun buildTemplateItems(templates: List<NewsFilter.FilterSettings>): List<TemplateItem> =
        ArrayList<TemplateItem>().apply {
            addAll(
                templates.map { filter ->
                    TemplateItem.Template(
                        filter.id,
                        filter.name,
                        when {
                            config.isFilterByDistance && filter.hasDistance -> filter.distance.toString()
                            else -> null
                        },
                        when {
                            // Cost text is the number, a space and the configured currency symbol,
                            // e.g. a cost of 250 gives "250 " followed by the symbol.
                            config.isFilterByCost && filter.hasCost -> "${filter.cost} ${config.currencySymbol}"
                            else -> null
                        },
                        when {
                            // The payment type is coded as a byte: "cash" gives 0 and any other
                            // value gives 1.
                            config.isFilterByPaymentType && filter.hasPaymentType -> when (filter.paymentType) {
                                "cash" -> 0.toByte()
                                else -> 1.toByte()
                            }
                            else -> null
                        },
                        filter.isSelected
                    )
                }
            )
            add(TemplateItem.Placeholder)
        }

    /**
     * Implemented outside the presenter and called after each toggle of the enabled flag.
     */
    interface FilterStateListener {
        fun onFilterStateChanged()
    }
}
