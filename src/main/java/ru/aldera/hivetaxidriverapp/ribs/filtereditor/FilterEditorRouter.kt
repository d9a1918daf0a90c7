/*
 * Backs the filter-template editor screen. It builds the bottom-sheet view from the component's
 * view model and handles back presses by either leaving or handing control to the sheet. It also
 * opens a payment-type picker: it builds a single-choice dialog router through the component,
 * links that router's controller to it, and pushes it onto the back stack. The picker returns the
 * chosen index to the interactor's applyPaymentType.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import android.view.LayoutInflater
import android.view.ViewGroup
import v2.FilterEditorComponent
import v2.FilterEditorInteractor
import v2.FilterEditorView as FilterEditorViewModel
import app.mvp.BaseViewGroup
import app.ui.binding.FilterEditorBinding
import com.hivetaxi.driver.ostkovrov.R
import app.singlechoicedialog.SingleChoiceDialogArgs
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter
import singlechoicedialog.SingleChoiceBuilderProvider

class FilterEditorRouter(
    component: FilterEditorComponent
) : BaseViewRouter(component) {

    override fun createView(viewGroup: ViewGroup): BaseViewGroup =
        FilterEditorView(
            FilterEditorBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup
            ),
            viewModel as FilterEditorViewModel,
            viewGroup.context
        )

    /**
     * Always returns true, so the back press is always consumed. With no view attached the router
     * pops itself; otherwise the sheet's toggleSheet handles the press and the router stays.
     */
    override fun canGoBack(): Boolean {
        (currentView as FilterEditorView?).let {
            if (it == null) goBack() else it.toggleSheet()
        }
        return true
    }

    fun goBack() = Navigation.popRouterFromBackStack(
        this, true
    )

    /**
     * Returns without doing anything when no view is attached, because the title and item strings
     * need a view context. initialIndex is the preselected row, and the picked row index goes
     * unchanged to applyPaymentType.
     */
    fun showPaymentTypePicker(initialIndex: Int) {
        val context = (currentView as FilterEditorView?)?.context
        if (context == null) return
        val title = context.getString(R.string.view_filters_edit_template_payment_type)
        val items = context.resources.getStringArray(R.array.paymentType)
        val listener = object : SingleChoiceDialogArgs.ChoiceListener {
            override fun onChoiceSelected(index: Int) =
                (controller as FilterEditorInteractor)
                    .applyPaymentType(index)
        }
        val params = SingleChoiceDialogArgs(title, items, initialIndex, listener)
        // The dialog router's controller is bound to that router and initialised before the router
        // is pushed.
        val dialogRouter = SingleChoiceDialogRouter(
            (component as SingleChoiceBuilderProvider)
                .builder
                .args(params)
                .build()
        ).apply router@{
            tag = "edit_paument_type_dialog"
            controller.apply {
                withRouter(this@router)
                onInit()
            }
        }
        Navigation.pushRouterWithBackStack(dialogRouter, true)
    }

}
