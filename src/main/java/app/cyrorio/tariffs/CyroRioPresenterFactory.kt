/*
 * Creates a new CyroRioPresenter on every get call, taking the tariff list and then the listener
 * from their providers.
 */
package app.cyrorio.tariffs

import app.di2.InstanceProvider
import inject.Provider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

class CyroRioPresenterFactory(
    private val module: CyroRioModule,
    private val tariffsProvider: Provider<List<WS_ClientTariff>>,
    private val listenerProvider: Provider<CyroRioPresenter.CyroRioListener>
) : InstanceProvider<CyroRioPresenter> {

    override fun get(): CyroRioPresenter {
        val tariffs = tariffsProvider.get()
        val listener = listenerProvider.get()
        // Throws NullPointerException before construction if the module is null.
        Objects.requireNonNull(module)
        return CyroRioPresenter(tariffs, listener)
    }
}
