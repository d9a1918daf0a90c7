/*
 * Builds the ticket info sheet's dependencies by hand. The Builder collects the ticket id, type,
 * client id and close listener, and build() passes them to the private constructor. The
 * constructor then creates the interactor once through TicketInfoInteractorFactory, wrapping each
 * value in a Provider lambda. The API Provider reads the session's identity and secret each time
 * its get runs, not when the component is built. The two nested builders are created fresh on
 * every access.
 */
package app.ticketinfo

import app.component.AppComponent
import app.ralbetor.RalbeTorBuilder
import app.ralbetor.RalbeTorComponentImpl
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider

/**
 * The ticket info sheet's component: one interactor for the ticket given to the builder; it also
 * hands out the create-ticket builder (create again) and the dialog builder (close the ticket).
 */
class PrinonoTicketInfoComponentImpl private constructor(
    private val app: AppComponent,
    ticketType: Byte,
    ticketId: Long,
    clientId: Long?,
    listener: PrinonoTicketInfoInteractor.TicketClosedListener?
) : PrinonoTicketInfoComponent {

    /**
     * Initialised once, when the constructor runs, so every read of component returns the same
     * interactor.
     */
    override val component: PrinonoTicketInfoInteractor = TicketInfoInteractorFactory(
        TariffSettings(), Provider { ticketType }, Provider { ticketId }, Provider { clientId },
        Provider { listener },
        Provider { app.getApiProvider().getPrinonoApi(app.getSessionStore().getIdentity(), app.getSessionStore().getSecret()) },
        Provider { app.getAppConfig() }
    ).get()

    /**
     * This is a getter, not a stored value: each read creates a new RalbeTorComponentImpl.Builder
     * on the same AppComponent.
     */
    override val builder12: RalbeTorBuilder.Builder get() = RalbeTorComponentImpl.Builder(app)

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : PrinonoTicketInfoComponent.Builder {
        private var ticketId: Long? = null
        private var ticketType: Byte = 0
        private var clientId: Long? = null
        private var listener: PrinonoTicketInfoInteractor.TicketClosedListener? = null

        override fun setTicketId(ticketId: Long): PrinonoTicketInfoComponent.Builder {
            this.ticketId = ticketId
            return this
        }

        override fun setTicketType(ticketType: Byte): PrinonoTicketInfoComponent.Builder {
            this.ticketType = ticketType
            return this
        }

        override fun setClientId(clientId: Long?): PrinonoTicketInfoComponent.Builder {
            this.clientId = clientId
            return this
        }

        override fun setListener(listener: PrinonoTicketInfoInteractor.TicketClosedListener?): PrinonoTicketInfoComponent.Builder {
            this.listener = listener
            return this
        }

        // ticketId is the only required value, and build() without setTicketId throws
        // IllegalStateException with the message shown. When unset, ticketType falls back to 0 and
        // clientId and listener to null; a setter called twice keeps the last value.
        override fun build(): PrinonoTicketInfoComponent = PrinonoTicketInfoComponentImpl(
            app, ticketType, checkNotNull(ticketId) { "ticketId must be set" }, clientId, listener
        )
    }
}
