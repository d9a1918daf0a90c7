/*
 * Creates the payments bottom-sheet view for this router and decides what a back press does: the
 * router is popped when no view is shown, otherwise the sheet is toggled.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.PaymentsBinding
import app.mvp.BaseController
import app.mvp.BaseViewGroup
import app.mvp.ComponentProvider
import app.navigator.contract.NavigatorScreen
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class PaymentsRouter(component: ComponentProvider<BaseController>) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = PaymentsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        // This fails with ClassCastException unless the router's view model implements
        // NavigatorScreen, the contract PaymentsView reads from.
        return PaymentsView(binding, viewModel as NavigatorScreen, parentViewGroup.context)
    }

    override fun canGoBack(): Boolean {
        val view = currentView as PaymentsView?
        if (view == null) {
            Navigation.popRouter(this, true)
        } else {
            view.toggleSheet()
        }
        // Back is reported as handled in both branches.
        return true
    }
}
