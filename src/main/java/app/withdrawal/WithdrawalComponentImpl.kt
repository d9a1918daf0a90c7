/*
 * Builds the withdrawal sheet's interactor once, from the amount set on its Builder and the app
 * config. It also returns a new card-inputs builder each time builder is read.
 */
package app.withdrawal

import app.ui.list.MoneyApiFactory
import app.ui.list.MoneyModule
import app.withdrawal.ui.WithdrawalInputsComponent
import app.withdrawal.ui.WithdrawalInputsComponentImpl
import java.math.BigDecimal

/**
 * The withdrawal sheet's component: one interactor per component for the given amount.
 */
class WithdrawalComponentImpl private constructor(
    private val app: app.component.AppComponent,
    amount: BigDecimal
) : WithdrawalComponent {

    override val component: WithdrawalInteractor = WithdrawalInteractor(amount, app.getAppConfig())

    override val builder: WithdrawalInputsComponent.Builder
        get() = WithdrawalInputsComponentImpl.Builder(app)

    class Builder(private val app: app.component.AppComponent) : WithdrawalComponent.Builder {
        // Defaults to zero, so calling build without amount produces an interactor for a zero
        // amount.
        private var amount: BigDecimal = BigDecimal.ZERO

        override fun amount(amount: BigDecimal) = apply { this.amount = amount }

        // Each build creates a new component, and with it a new interactor, from the amount set at
        // that moment.
        override fun build(): WithdrawalComponent = WithdrawalComponentImpl(app, amount)
    }
}
