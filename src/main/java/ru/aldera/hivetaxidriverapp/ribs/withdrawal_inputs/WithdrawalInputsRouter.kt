/*
 * Builds the withdrawal input view and handles navigation for it. Back always pops this router.
 * showConfirmDialog hides the keyboard and then, on the main dispatcher, pushes a confirmation
 * dialog router with the card number and amount. Only the dialog's positive button starts
 * interactor.confirmWithdrawal.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.WithdrawalInputsBinding
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogInteractor
import app.filter.SearchFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.formatting.ViewUtils
import app.withdrawal.ui.WithdrawalInputsComponent
import app.withdrawal.ui.WithdrawalInputsInteractor
import app.withdrawal.ui.WithdrawalInputsPresenter

class WithdrawalInputsRouter(
    component: WithdrawalInputsComponent,
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val layoutInflater = LayoutInflater.from(parentViewGroup.context)
        val view = WithdrawalInputsBinding.inflate(layoutInflater, parentViewGroup)
        return WithdrawalCardView(view, viewModel as WithdrawalInputsPresenter, parentViewGroup.context)
    }

    /**
     * There is no inner state to unwind first, so back pops the router right away and reports the
     * event as handled.
     */
    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }

    fun showConfirmDialog(cardNumber: String, amount: String) {
        (currentView as WithdrawalCardView?)?.let(ViewUtils::hideKeyboard)
        (controller as WithdrawalInputsInteractor).scope.launch(Dispatchers.Main) {
            // Waits 50 ms after asking the keyboard to hide before the dialog is built and pushed.
            delay(50)
            val context = Navigation.appContext
            val args = SearchFilter(
                context.getString(R.string.withdrawal_inputs_dialog_confirm_title),
                context.getString(R.string.withdrawal_inputs_dialog_confirm_message, cardNumber, amount),
                context.getString(R.string.withdrawal_inputs_dialog_confirm_positive),
                context.getString(R.string.cancel_button),
                object : DefaultDialogInteractor.PositiveButtonListener {
                    override fun onPositiveButtonClick() {
                        // The controller is read when the button is clicked, not when the dialog
                        // is created.
                        val interactor = this@WithdrawalInputsRouter.controller as WithdrawalInputsInteractor
                        interactor.scope.launch { interactor.confirmWithdrawal() }
                    }
                }
            )
            // The dialog builder comes from this router's component, which must implement
            // DefaultDialogBuilderProvider or the cast fails.
            val router = DialogFactory.createRouter(
                DialogArgsBuilder.build(component as DefaultDialogBuilderProvider, "builder", args),
                "tag_dialog_confirm"
            )
            (router.controller as DefaultDialogInteractor).attachRouter(router)
            // attachRouter has to run before the push so the dialog interactor can reach its
            // router.
            Navigation.pushRouter(router, true)
        }
    }
}
