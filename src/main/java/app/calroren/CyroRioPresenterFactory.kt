/*
 * Builds a fresh CyroRioPresenter on each get call, taking the option list and the listener from
 * their providers at that moment.
 */
package app.calroren

import app.di2.InstanceProvider
import app.inject.Provider2
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

class CyroRioPresenterFactory(
    private val module: CyroRioModule,
    private val optionsProvider: Provider2<List<WS_ClientTariffOption>>,
    private val listenerProvider: Provider2<CyroRioPresenter.Listener>
) : InstanceProvider<CyroRioPresenter> {

    override fun get(): CyroRioPresenter {
        return CyroRioPresenter(optionsProvider.get(), listenerProvider.get())
    }

}
