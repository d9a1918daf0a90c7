package app.withdrawal

import app.mvp.ComponentProvider
import app.withdrawal.ui.ComponentBuilderProvider
import java.math.BigDecimal

/**
 * The withdrawal sheet's component; it hands out the card inputs' builder.
 */
interface WithdrawalComponent : ComponentProvider<WithdrawalInteractor>, ComponentBuilderProvider {

    interface Builder {
        fun amount(amount: BigDecimal): Builder

        fun build(): WithdrawalComponent
    }
}
