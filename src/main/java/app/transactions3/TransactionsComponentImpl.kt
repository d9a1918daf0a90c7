package app.transactions3

import app.component.AppComponent
import app.ui.list.MoneyApiFactory
import app.ui.list.MoneyModule
import javax.inject.Provider

/**
 * The transactions screen's component: one interactor per component, on the money API signed
 * with the session's identity, the app's config and bus.
 */
class TransactionsComponentImpl private constructor(app: AppComponent) : TransactionsComponent {

    override val component: TransactionsInteractorImpl = TransactionsInteractorFactory(
        TransactionsModule(),
        MoneyApiFactory(MoneyModule(), Provider { app.getApiProvider() }, Provider { app.getSessionStore() }),
        Provider { app.getAppConfig() },
        Provider { app.getBus() }
    ).get()

    class Builder(private val app: AppComponent) : TransactionsComponent.Builder {
        override fun build(): TransactionsComponent = TransactionsComponentImpl(app)
    }
}
