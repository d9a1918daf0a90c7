/*
 * Passes the position picked in the geolocation single-choice dialog to onGeolocationSelected on
 * the SettingsPresenter that is the settings router's controller.
 */
package app.di

import app.singlechoicedialog.SingleChoiceDialogArgs
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter

internal class GeolocationChoiceListener(private val router: SettingsRouter) : SingleChoiceDialogArgs.ChoiceListener {
    override fun onChoiceSelected(position: Int) {
        (router.controller as SettingsPresenter).onGeolocationSelected(position)
    }
}
