package app.callbacks

import android.app.Activity
import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.App

/**
 * Permissions dialog "exit" button: without the permissions the app closes.
 */
class PermissionsDialogExit(private val activity: Activity) : DefaultDialogInteractor.NegativeButtonListener {
    override fun onClick() {
        activity.finish()
        App.instance.stopDriving()
    }
}
