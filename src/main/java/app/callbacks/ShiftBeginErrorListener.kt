package app.callbacks

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

/**
 * Shift-begin error dialog button: a shift that the server refused is opened through the driver
 * plans.
 */
class ShiftBeginErrorListener(private val router: MainRouter) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        router.openPritaRex()
    }
}
