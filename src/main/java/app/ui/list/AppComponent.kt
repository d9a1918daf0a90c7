/*
 * Groups ComponentProvider<MoneyInteractor> and four builder-provider interfaces into one
 * component type.
 */
package app.ui.list

import app.history.HistoryBuilderProvider
import app.mvp.ComponentProvider
import app.transactions3.BuilderProvider
import app.withdrawal.WithdrawalBuilderProvider
import transfer.TransferMoneyBuilderProvider

interface AppComponent :
    ComponentProvider<MoneyInteractor>,
    TransferMoneyBuilderProvider,
    HistoryBuilderProvider,
    BuilderProvider,
    WithdrawalBuilderProvider {
    /**
     * Handed out by MoneyComponentProvider.moneyBuilder; build returns the combined component.
     */
    interface Builder {
        fun build(): AppComponent
    }
}
