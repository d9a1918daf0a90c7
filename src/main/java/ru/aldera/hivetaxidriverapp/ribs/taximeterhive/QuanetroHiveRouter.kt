/*
 * Routes the extended-offer screen by inflating an OrderWorkMapBinding and wrapping it in
 * QuanetroHiveView, with the view model cast to QuanetroHiveContract. Back presses go to the live
 * view first, and navigateAway runs only when no view is attached.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.OrderWorkMapBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.offer.ext.ExtendedOfferComponent
import app.offer.ext.QuanetroHiveContract

@StabilityInferred(parameters = 0)
class QuanetroHiveRouter(component: ExtendedOfferComponent) : BaseViewRouter(component) {

    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val binding = OrderWorkMapBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        return QuanetroHiveView(binding, viewModel as QuanetroHiveContract, viewGroup.context)
    }

    override fun canGoBack(): Boolean {
        // currentView is null before createView runs or after the view is gone, and the nullable
        // cast keeps that case from throwing. True is returned on both branches, so the press
        // never falls through to other routers.
        val view = currentView as QuanetroHiveView?
        if (view == null) navigateAway() else view.handleBack()
        return true
    }

    /**
     * This is the same exit as QuanetroRouter. popUntil(tag) runs before this router is popped,
     * so this router goes last.
     */
    fun navigateAway() {
        Navigation.popUntil(tag)
        Navigation.popRouter(this, true)
    }
}
