/*
 * Dagger factory that builds a new OptionsInteractor on each get call, taking the HiveBus from the
 * injected provider at that moment.
 */
package ribs.options

import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OptionsInteractorFactory(
    private val module: OptionsModule,
    private val busProvider: javax.inject.Provider<HiveBus>
) : dagger.internal.Factory<OptionsInteractor> {
    override fun get(): OptionsInteractor {
        return OptionsInteractor(
            bus = busProvider.get()
        )
    }
}
