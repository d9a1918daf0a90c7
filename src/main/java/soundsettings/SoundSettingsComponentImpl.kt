package soundsettings

import app.clicks.SoundDialogComponent
import app.clicks.SoundDialogComponentImpl
import app.component.AppComponent
import javax.inject.Provider

/**
 * The sound settings screen's component: one interactor per component, on the app's sound player;
 * it also hands out the sound picker's builder.
 */
class SoundSettingsComponentImpl private constructor(app: AppComponent) : SoundSettingsComponent {

    override val component: SoundSettingsInteractor =
        SoundSettingsFactory(SoundSettingsModule(), Provider { app.getSoundPlayer() }).get()

    override fun soundDialogBuilder(): SoundDialogComponent.SoundDialogBuilder = SoundDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : SoundSettingsComponent.SoundSettingsBuilder {
        override fun build(): SoundSettingsComponent = SoundSettingsComponentImpl(app)
    }
}
