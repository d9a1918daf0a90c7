/*
 * Builds a PrinonoTicketInfoInteractor from one provider per constructor argument. Each provider
 * is read again on every get call, so each call creates a separate interactor; create only
 * forwards its arguments to the constructor.
 */
package app.ticketinfo

import app.common.AppConfig
import app.di.Provider2
import app.di2.InstanceProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

class TicketInfoInteractorFactory(
    private val module: TariffSettings,
    private val typeProvider: Provider2<Byte>,
    private val ticketIdProvider: Provider2<Long>,
    private val clientIdProvider: Provider2<Long>,
    private val listenerProvider: Provider2<PrinonoTicketInfoInteractor.TicketClosedListener>,
    private val apiProvider: Provider2<PrinonoApi>,
    private val configProvider: Provider2<AppConfig>,
) : InstanceProvider<PrinonoTicketInfoInteractor> {

    /**
     * The values used are those the providers return at the time of the call. The client id comes
     * from a Provider2<Long> but goes into the interactor's nullable clientId, which a client
     * ticket load requires to be non-null.
     */
    override fun get(): PrinonoTicketInfoInteractor {
        return PrinonoTicketInfoInteractor(
            ticketType = typeProvider.get(),
            ticketId = ticketIdProvider.get(),
            clientId = clientIdProvider.get(),
            listener = listenerProvider.get(),
            api = apiProvider.get(),
            config = configProvider.get()
        )
    }

    companion object {
        /**
         * Takes the same arguments as the constructor, in the same order, and passes them through
         * unchanged.
         */
        fun create(
            module: TariffSettings,
            typeProvider: Provider2<Byte>,
            ticketIdProvider: Provider2<Long>,
            clientIdProvider: Provider2<Long>,
            listenerProvider: Provider2<PrinonoTicketInfoInteractor.TicketClosedListener>,
            apiProvider: Provider2<PrinonoApi>,
            configProvider: Provider2<AppConfig>,
        ): TicketInfoInteractorFactory = TicketInfoInteractorFactory(
            module = module,
            typeProvider = typeProvider,
            ticketIdProvider = ticketIdProvider,
            clientIdProvider = clientIdProvider,
            listenerProvider = listenerProvider,
            apiProvider = apiProvider,
            configProvider = configProvider,
        )
    }
}
