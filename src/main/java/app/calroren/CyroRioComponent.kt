/*
 * Declares a component that provides a CyroRioPresenter and is built from a tariff option list and
 * a listener. The options and listener helpers only forward to setOptions and setListener and
 * return their builder.
 */
package app.calroren

import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

interface CyroRioComponent : ComponentProvider<CyroRioPresenter> {
    interface Builder {
        fun setOptions(options: List<WS_ClientTariffOption>): Builder
        fun setListener(listener: CyroRioPresenter.Listener): Builder
        fun build(): CyroRioComponent

        fun options(options: List<WS_ClientTariffOption>) = setOptions(options)

        fun listener(listener: CyroRioPresenter.Listener) = setListener(listener)
    }
}
