package app.callbacks

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

/**
 * Force-update dialog's negative button: without the update the app cannot work, so it closes.
 */
class Quanetro2(private val router: MainRouter) : DefaultDialogInteractor.NegativeButtonListener {
    override fun onClick() {
        router.finishAndStopApp()
    }
}
