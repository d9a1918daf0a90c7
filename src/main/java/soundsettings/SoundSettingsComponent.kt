/*
 * Exposes the sound settings interactor through ComponentProvider, along with a sound dialog
 * builder, and is created through its nested SoundSettingsBuilder.
 */
package soundsettings

import app.clicks.SoundDialogBuilderProvider
import app.mvp.ComponentProvider

interface SoundSettingsComponent : ComponentProvider<SoundSettingsInteractor>,
    SoundDialogBuilderProvider {

    interface SoundSettingsBuilder {

        fun build(): SoundSettingsComponent
    }
}
