package app.history

import app.common.MonthNames
import app.historyperiod.HistoryPeriodBuilder
import app.historyperiod.HistoryPeriodComponentImpl
import app.ui.list.MoneyApiFactory
import app.ui.list.MoneyModule
import historyorders.HistoryOrdersBuilder
import historyorders.HistoryOrdersComponentImpl
import javax.inject.Provider

/**
 * The history screen's component: one interactor per component, on the signed money API; it hands
 * out the builders of the period sheet and the period's orders.
 */
class HistoryComponentImpl private constructor(private val app: app.component.AppComponent) : HistoryComponent {

    override val component: HistoryInteractor = HistoryInteractorFactory(
        HistoryModule(),
        MoneyApiFactory(MoneyModule(), Provider { app.getApiProvider() }, Provider { app.getSessionStore() }),
        Provider { app.getAppConfig() },
        Provider { app.getContext() }
    ).get()

    override val builder3: HistoryPeriodBuilder.Builder
        get() = HistoryPeriodComponentImpl.Builder()

    override fun getBuilder(): HistoryOrdersBuilder.Builder = HistoryOrdersComponentImpl.Builder(app)

    class Builder(private val app: app.component.AppComponent) : HistoryComponent.Builder {
        override fun build(): HistoryComponent = HistoryComponentImpl(app)
    }
}
