/*
 * Creates a RalbeTorInteractor on each get() call. It takes the ticket draft, id callback, Prinono
 * API, app config and location controller from their providers and passes them to the constructor
 * in that order. The component is checked but never handed to the interactor.
 */
package app.ralbetor

import app.common.AppConfig
import app.di.Provider2
import app.di2.InstanceProvider
import app.location.LocationController
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

class RalbeTorInteractorFactory(
        private val component: TariffSettings,
        private val presenterProvider: Provider2<RalbeTorInteractor.TicketDraft>,
        private val listenerProvider: Provider2<RalbeTorInteractor.IdCallback>,
        private val prinonoApiProvider: Provider2<PrinonoApi>,
        private val configProvider: Provider2<AppConfig>,
        private val locationMonitorProvider: Provider2<LocationController>
) : InstanceProvider<RalbeTorInteractor> {

    override fun get(): RalbeTorInteractor {

        // Every provider is queried again on each get(), so whether interactors share these
        // objects depends on the providers.
        val ticketDraft = presenterProvider.get()
        val listener = listenerProvider.get()
        val api = prinonoApiProvider.get()
        val config = configProvider.get()
        val locationMonitor = locationMonitorProvider.get()

        // This is the component's only use. It throws NullPointerException if a null component
        // reached the constructor, for instance from Java.
        Objects.requireNonNull(component)
        return RalbeTorInteractor(ticketDraft, listener, api, config, locationMonitor)
    }

    companion object{
        /**
         * Takes the same arguments in the same order as the constructor and simply returns a new
         * factory.
         */
        fun create(component: TariffSettings,
                   presenterProvider: Provider2<RalbeTorInteractor.TicketDraft>,
                   listenerProvider: Provider2<RalbeTorInteractor.IdCallback>,
                   prinonoApiProvider: Provider2<PrinonoApi>,
                   configProvider: Provider2<AppConfig>,
                   locationMonitorProvider: Provider2<LocationController>) = RalbeTorInteractorFactory(component, presenterProvider, listenerProvider, prinonoApiProvider, configProvider, locationMonitorProvider)
    }
}
