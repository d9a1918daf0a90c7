/*
 * Collects a tariff list and a listener on a builder, then makes a component whose
 * CyroRioPresenter is built from exactly those two values. Both setters return the builder, so
 * calls can be chained in any order, but both must run before build. CyroRioPresenterFactory
 * receives the values wrapped in providers that hand back the captured arguments.
 */
package app.cyrorio.tariffs

import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

/**
 * The free ride's tariff picker component: one presenter over the tariffs and listener given to
 * the builder.
 */
class CyroRioTariffsComponentImpl private constructor(
    tariffs: List<WS_ClientTariff>,
    listener: CyroRioPresenter.CyroRioListener
) : CyroRioTariffsContract {

    /**
     * Created eagerly in the constructor, so each component holds one presenter, made when build
     * runs.
     */
    override val component: CyroRioPresenter =
        CyroRioPresenterFactory(CyroRioModule(), Provider { tariffs }, Provider { listener }).get()

    class Builder : CyroRioTariffsContract.CyroRioTariffsBuilder {
        // Stays null until withTariffs runs; a second call replaces the earlier list.
        private var tariffs: List<WS_ClientTariff>? = null
        private var listener: CyroRioPresenter.CyroRioListener? = null

        override fun withTariffs(tariffs: List<WS_ClientTariff>): CyroRioTariffsContract.CyroRioTariffsBuilder {
            this.tariffs = tariffs
            return this
        }

        override fun withListener(listener: CyroRioPresenter.CyroRioListener): CyroRioTariffsContract.CyroRioTariffsBuilder {
            this.listener = listener
            return this
        }

        // A missing value throws IllegalStateException. Tariffs is checked first, so with neither
        // set the tariffs message is the one seen.
        override fun build(): CyroRioTariffsContract = CyroRioTariffsComponentImpl(
            checkNotNull(tariffs) { "tariffs must be set" },
            checkNotNull(listener) { "CyroRioListener must be set" }
        )
    }
}
