/*
 * Builds the options presenter through CyroRioPresenterFactory, wrapping the builder's options and
 * listener in Providers that return those same values. build throws IllegalStateException with the
 * given message if either setter was not called, so both are required.
 */
package app.calroren

import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

/**
 * The free ride's options screen component: one presenter over the tariff's options and the
 * listener given to the builder.
 */
class CyroRioOptionsComponentImpl private constructor(
    options: List<WS_ClientTariffOption>,
    listener: CyroRioPresenter.Listener
) : CyroRioComponent {

    /**
     * The presenter is made once, as the component is constructed, and get() runs at once, so the
     * factory is not kept.
     */
    override val component: CyroRioPresenter =
        CyroRioPresenterFactory(CyroRioModule(), Provider { options }, Provider { listener }).get()

    class Builder : CyroRioComponent.Builder {
        private var options: List<WS_ClientTariffOption>? = null
        private var listener: CyroRioPresenter.Listener? = null

        override fun setOptions(options: List<WS_ClientTariffOption>): CyroRioComponent.Builder {
            this.options = options
            return this
        }

        override fun setListener(listener: CyroRioPresenter.Listener): CyroRioComponent.Builder {
            this.listener = listener
            return this
        }

        override fun build(): CyroRioComponent = CyroRioOptionsComponentImpl(
            checkNotNull(options) { "options must be set" },
            checkNotNull(listener) { "Listener must be set" }
        )
    }
}
