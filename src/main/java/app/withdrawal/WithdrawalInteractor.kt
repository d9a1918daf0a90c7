/*
 * Exposes a fixed state holding the amount, formatted once with the configured currency symbol,
 * and routes the sheet's two actions. Close pops the sheet's router. Back builds the card-inputs
 * component from the router's component, sets up a new router for it, and pushes that router.
 */
package app.withdrawal

import app.common.AppConfig
import app.formatting.PriceFormatter
import app.mvp.BaseController
import app.mvp.router
import app.withdrawal.model.WithdrawalAction
import app.withdrawal.model.WithdrawalState
import app.withdrawal.ui.ComponentBuilderProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.withdrawal.WithdrawalRouter
import ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs.WithdrawalInputsRouter
import java.math.BigDecimal

/**
 * The withdrawal sheet: shows the amount available; its button opens the card inputs, a collapse
 * closes the sheet.
 */
class WithdrawalInteractor(amount: BigDecimal, config: AppConfig) : BaseController(), WithdrawalViewModel {

    /**
     * The mutable flow is not kept anywhere, so the state is never updated after construction and
     * the amount stays as formatted here.
     */
    override val state: StateFlow<WithdrawalState> =
        MutableStateFlow(WithdrawalState(PriceFormatter.format(amount, config.currencySymbol)))

    override fun onAction(action: WithdrawalAction) {
        // When an action arrives, router must be a WithdrawalRouter; otherwise this cast throws
        // before either action is handled.
        val withdrawalRouter = router as WithdrawalRouter
        when (action) {
            WithdrawalAction.Close -> Navigation.popRouter(withdrawalRouter, true)
            WithdrawalAction.Back -> {
                val component = (withdrawalRouter.component as ComponentBuilderProvider).builder.build()
                val inputsRouter = WithdrawalInputsRouter(component)
                // The controller is given its router and initialised before the push, so it is set
                // up before the inputs screen is shown.
                inputsRouter.controller.withRouter(inputsRouter)
                inputsRouter.controller.onInit()
                Navigation.pushRouter(inputsRouter, false)
            }
        }
    }
}
