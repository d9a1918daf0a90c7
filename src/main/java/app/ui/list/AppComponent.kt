package app.ui.list

import app.components.Component
import app.history.HistoryComponent
import app.mvp.ComponentProvider
import app.transactions3.BuilderProvider
import app.withdrawal.WithdrawalBuilderProvider

/**
 * Exposes the money interactor with history, builder and withdrawal builder contracts in one
 * component.
 */
interface AppComponent :
    ComponentProvider<MoneyInteractor>,
    Component,
    HistoryComponent,
    BuilderProvider,
    WithdrawalBuilderProvider {
    interface Builder {
        fun build(): AppComponent
    }
}
