/*
 * Builds a new presenter on every get(), pulling the bus and sound player from their providers
 * each time. The module serves only as the run receiver and supplies nothing.
 */
package app.cyrorio

import app.di2.InstanceProvider
import app.di2.Provider2
import app.sound2.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class CyroRioPresenterFactory(private val module: CyroRioModule
                               ,private val busProvider: Provider2<HiveBus>
                               ,private val soundPlayerProvider: Provider2<SoundPlayer>
) : InstanceProvider<CyroRioPresenter> {
    override fun get(): CyroRioPresenter
            = module.run {
                CyroRioPresenter(busProvider.get()
                                 ,soundPlayerProvider.get())
            }
}
