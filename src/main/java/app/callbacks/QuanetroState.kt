/*
 * Opens the system details screen of this app, where the user can grant the permissions; the
 * package uri selects this app's page.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import defaultdialog.DefaultDialogInteractor

/**
 * Permissions dialog "settings" button: opens this app's system settings page.
 */
class QuanetroState(private val activity: Activity) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        )
    }
}
