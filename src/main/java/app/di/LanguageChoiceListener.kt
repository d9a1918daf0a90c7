/*
 * Passes the position picked in the language single-choice dialog to onLanguageSelected on the
 * SettingsPresenter held as the router's controller.
 */
package app.di

import app.singlechoicedialog.SingleChoiceDialogArgs
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter

internal class LanguageChoiceListener(private val router: SettingsRouter) : SingleChoiceDialogArgs.ChoiceListener {
    override fun onChoiceSelected(position: Int) {
        (router.controller as SettingsPresenter).onLanguageSelected(position)
    }
}
