package app.ui.list

import app.history.HistoryComponent
import app.history.HistoryComponentImpl
import app.transactions3.TransactionsComponent
import app.transactions3.TransactionsComponentImpl
import app.withdrawal.WithdrawalComponent
import app.withdrawal.WithdrawalComponentImpl
import javax.inject.Provider
import transfer.TransferMoneyComponent
import transfer.TransferMoneyComponentImpl

/**
 * The wallet's component: one interactor per component, on the money API signed with the
 * session's identity, the app's config and bus; it hands out the builders of the screens the
 * wallet opens.
 */
class MoneyComponentImpl private constructor(private val app: app.component.AppComponent) : MoneyComponent {

    override val component: MoneyInteractor = MoneyBusFactory(
        MoneyModule(),
        MoneyApiFactory(MoneyModule(), Provider { app.getApiProvider() }, Provider { app.getSessionStore() }),
        Provider { app.getAppConfig() },
        Provider { app.getBus() }
    ).get()

    override fun builder(): TransferMoneyComponent.Builder = TransferMoneyComponentImpl.Builder(app)

    override fun builder3(): TransactionsComponent.Builder = TransactionsComponentImpl.Builder(app)

    override fun historyBuilder(): HistoryComponent.Builder = HistoryComponentImpl.Builder(app)

    override fun withdrawalBuilder(): WithdrawalComponent.Builder = WithdrawalComponentImpl.Builder(app)

    class Builder(private val app: app.component.AppComponent) : AppComponent.Builder {
        override fun build(): MoneyComponent = MoneyComponentImpl(app)
    }
}
