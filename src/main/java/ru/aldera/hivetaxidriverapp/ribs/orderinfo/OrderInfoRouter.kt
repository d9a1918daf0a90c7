/*
 * Routes the order info sheet: createView inflates its binding and view, and a back press toggles
 * the sheet or, with no view shown, pops this router.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.OrderInfoBinding
import dialog.DialogView
import dialog.OrderInfoComponent
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class OrderInfoRouter(component: OrderInfoComponent) : BaseViewRouter(component) {

    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val context = viewGroup.context
        val binding = OrderInfoBinding.inflate(LayoutInflater.from(context), viewGroup)
        // The cast throws unless viewModel is a DialogView.
        return OrderInfoView(binding, viewModel as DialogView, context)
    }

    /**
     * Returns true in both branches, so back presses are always consumed here.
     */
    override fun canGoBack(): Boolean {
        val view = currentView as OrderInfoView?
        if (view == null) {
            dismiss()
        } else {
            view.toggleSheet()
        }
        return true
    }

    fun dismiss() {
        Navigation.popRouter(this, true)
    }
}
