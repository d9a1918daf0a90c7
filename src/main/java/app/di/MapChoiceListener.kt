/*
 * Passes the position picked in the map single-choice dialog to onMapSelected on the
 * SettingsPresenter held as the router's controller.
 */
package app.di

import app.singlechoicedialog.SingleChoiceDialogArgs
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter

internal class MapChoiceListener(private val router: SettingsRouter) : SingleChoiceDialogArgs.ChoiceListener {
    override fun onChoiceSelected(position: Int) {
        (router.controller as SettingsPresenter).onMapSelected(position)
    }
}
