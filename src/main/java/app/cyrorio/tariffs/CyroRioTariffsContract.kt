/*
 * Defines the component that supplies a CyroRioPresenter and the fluent builder that configures
 * it. Callers set the tariffs and the listener, with each setter returning the builder for
 * chaining, and then call build; tariffs and listener are shorter aliases.
 */
package app.cyrorio.tariffs

import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

interface CyroRioTariffsContract: ComponentProvider<CyroRioPresenter> {

    interface CyroRioTariffsBuilder {

        fun withTariffs(tariffs: List<WS_ClientTariff>): CyroRioTariffsBuilder

        fun withListener(listener: CyroRioPresenter.CyroRioListener): CyroRioTariffsBuilder
        fun build(): CyroRioTariffsContract

        fun tariffs(tariffs: List<WS_ClientTariff>) = withTariffs(tariffs)

        fun listener(listener: CyroRioPresenter.CyroRioListener) = withListener(listener)
    }
}
