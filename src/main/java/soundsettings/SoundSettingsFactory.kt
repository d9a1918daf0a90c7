/*
 * Creates a new SoundSettingsInteractor on every get call, asking the injected provider for the
 * SoundPlayer each time rather than caching one.
 */
package soundsettings

import app.sound2.SoundPlayer
import dagger.internal.Factory
import javax.inject.Provider

class SoundSettingsFactory(
    private val module: SoundSettingsModule,
    private val soundPlayerProvider: Provider<SoundPlayer>
) : Factory<SoundSettingsInteractor> {

    override fun get(): SoundSettingsInteractor {
        val soundPlayer = soundPlayerProvider.get()

        return SoundSettingsInteractor(soundPlayer)
    }
}
