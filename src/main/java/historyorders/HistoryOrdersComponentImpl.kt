/*
 * Wires a period's order list. The interactor factory gets the two dates, the app config and a
 * money API factory over the app's API provider and session store. newBuilder() passes the same
 * app component on to the details screen.
 */
package historyorders

import app.ui.list.MoneyApiFactory
import app.ui.list.MoneyModule
import dornevia.DorneViaBuilder
import dornevia.DorneViaComponentImpl
import inject.Provider2
import org.joda.time.LocalDateTime

/**
 * The orders of one period: one interactor per component over [startDate, endDate); it hands out
 * the builder of one order's details.
 */
class HistoryOrdersComponentImpl private constructor(
    private val app: app.component.AppComponent,
    startDate: LocalDateTime,
    endDate: LocalDateTime
) : HistoryOrdersBuilder {

    override val component: HistoryOrdersInteractor = HistoryOrdersInteractorFactory(
        HistoryOrdersModule(),
        Provider2 { startDate },
        Provider2 { endDate },
        Provider2 { app.getAppConfig() },
        MoneyApiFactory(MoneyModule(), Provider2 { app.getApiProvider() }, Provider2 { app.getSessionStore() })
    ).get()

    /**
     * Each call returns a fresh details builder bound to this app component.
     */
    override fun newBuilder(): DorneViaBuilder.Builder = DorneViaComponentImpl.Builder(app)

    class Builder(private val app: app.component.AppComponent) : HistoryOrdersBuilder.Builder {
        private var startDate: LocalDateTime? = null
        private var endDate: LocalDateTime? = null

        override fun startDate(startDate: LocalDateTime) = apply { this.startDate = startDate }

        override fun endDate(endDate: LocalDateTime) = apply { this.endDate = endDate }

        // Both dates must be set first; a missing one throws NullPointerException from !!.
        override fun build(): HistoryOrdersBuilder = HistoryOrdersComponentImpl(app, startDate!!, endDate!!)
    }
}
