package app.callbacks

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

/**
 * Session-error dialog button after a logout: the session is stopped and the app starts over from
 * the launcher.
 */
class RegistrationStepFragment(private val router: MainRouter) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        router.finishAndStopApp()
        ActivityStart.start(Navigation.getAppContext())
    }
}
