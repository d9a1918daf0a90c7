package app.selribex

import app.component.AppComponent
import app.ticketinfo.PrinonoTicketInfoComponent
import app.ticketinfo.PrinonoTicketInfoComponentImpl
import javax.inject.Provider

/**
 * The driver's tickets screen's component: one interactor (with the ticket to highlight given to
 * the builder) on the driver's PrinonoApi; it also hands out the ticket info builder.
 */
class SelriBexComponentImpl private constructor(private val app: AppComponent, selectedTicketId: Long?) : SelriBexApi {

    override val component: SelriBexInteractor = HistoryInteractorFactory(
        HistoryStabilityMarker(), Provider { selectedTicketId },
        Provider { app.getApiProvider().getPrinonoApi(app.getSessionStore().getIdentity(), app.getSessionStore().getSecret()) },
        Provider { app.getAppConfig() }
    ).get()

    override val ticketInfoBuilder: PrinonoTicketInfoComponent.Builder get() = PrinonoTicketInfoComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : SelriBexApi.Builder {
        private var selectedTicketId: Long? = null

        override fun setUserId(userId: Long?): SelriBexApi.Builder {
            this.selectedTicketId = userId
            return this
        }

        override fun build(): SelriBexApi = SelriBexComponentImpl(app, selectedTicketId)
    }
}
