/*
 * Builds and runs the order-finish screen. createView inflates the binding and hands it to
 * OrderFinishView with the router's viewModel. Back presses are always consumed: with no view the
 * router pops itself, otherwise the sheet is toggled. Teardown closes both edit dialogs before the
 * base cleanup.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseViewGroup
import app.trip.OrderFinishView as OrderFinishViewModel
import app.trip.TripComponent
import app.ui.binding.OrderFinishBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class OrderFinishRouter(component: TripComponent) : BaseViewRouter(component) {

    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val layoutInflater = LayoutInflater.from(viewGroup.context)

        return OrderFinishView(OrderFinishBinding.inflate(layoutInflater, viewGroup), viewModel as OrderFinishViewModel, viewGroup.context)
    }

    /**
     * Always returns true, so back is never passed on; with no view attached the router removes
     * itself instead.
     */
    override fun canGoBack(): Boolean {
        val view = currentView

        if (view == null) {
            Navigation.popRouter(this, true)
        } else {
            (view as OrderFinishView).toggleSheet()
        }
        return true
    }

    override fun destroy() {
        // Both edit dialogs are popped by tag before super.destroy so they do not outlive this
        // screen.
        dismissBonusesDialog()
        dismissTotalCostDialog()
        super.destroy()
    }

    fun dismissBonusesDialog() {
        Navigation.popRouterByTag("EditBonusesDialog")
    }

    fun dismissTotalCostDialog() {
        Navigation.popRouterByTag("EditTotalCostDialog")
    }
}
