/*
 * Routes the money screen: it inflates the screen's binding into a MoneyView tied to the router's
 * view model, treats back as popping itself from navigation, and can show an amount error snackbar
 * on the current view.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MoneyBinding
import com.hivetaxi.driver.ostkovrov.R
import app.ui.list.MoneyComponent
import app.ui.list.MoneyInteractorInput
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.formatting.UiUtils

class MoneyRouter(component: MoneyComponent) : BaseViewRouter(component) {

    override fun createView(parentView: ViewGroup): BaseViewGroup {
        val binding = MoneyBinding.inflate(LayoutInflater.from(parentView.context), parentView)
        // The cast throws if the view model is not a MoneyInteractorInput.
        val viewModel = this.viewModel as MoneyInteractorInput
        return MoneyView(binding, viewModel, parentView.context)
    }

    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }

    fun showAmountError() {
        // Returns without showing anything when no view is attached.
        val currentView = currentView as MoneyView? ?: return
        UiUtils.showSnackbar(currentView, R.string.money_withdrawal_amount_error, 0)
    }
}
