/*
 * Forwards the delete-profile dialog's positive button click to the SettingsPresenter held as the
 * settings router's controller, calling onDeleteProfileConfirmed.
 */
package app.di

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter

internal class DeleteProfileConfirmListener(private val router: SettingsRouter) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        (router.controller as SettingsPresenter).onDeleteProfileConfirmed()
    }
}
