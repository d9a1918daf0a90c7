/*
 * Builds a new PrinonoCarsPresenter on each get() from the car list and callback providers.
 */
package app.prinono

import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo

class PrinonoCarsFactory(
    private val module: PrinonoStability,
    private val availableCarsProvider: Provider<List<CarInfo>>,
    private val callbackProvider: Provider<PrinonoCarsPresenter.Callback>,
): Factory<PrinonoCarsPresenter>
{
    override fun get(): PrinonoCarsPresenter
    {
        val availableCars = availableCarsProvider.get()
        val callback = callbackProvider.get()
        // Throws NullPointerException when module is null; otherwise the module plays no part in
        // the presenter.
        Objects.requireNonNull(module)
        return PrinonoCarsPresenter(availableCars, callback)
    }
}
