/*
 * Builds the withdrawal bottom sheet from its view binding and the router's view model. It also
 * decides what back does. If a sheet is shown, back toggles it; if there is no current view, the
 * router is popped. Back is always reported as handled.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.WithdrawalBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.withdrawal.WithdrawalComponent
import app.withdrawal.WithdrawalViewModel

class WithdrawalRouter(
    component: WithdrawalComponent,
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val layoutInflater = LayoutInflater.from(parentViewGroup.context)
        val view = WithdrawalBinding.inflate(layoutInflater, parentViewGroup)
        return WithdrawalView(view, viewModel as WithdrawalViewModel, parentViewGroup.context)
    }

    /**
     * The pop runs only when currentView is null or toggleSheet yields null. In every case true is
     * returned, so back never passes on to the caller.
     */
    override fun canGoBack(): Boolean {
        (currentView as WithdrawalView?)?.toggleSheet() ?: Navigation.popRouter(this, true)
        return true
    }
}
