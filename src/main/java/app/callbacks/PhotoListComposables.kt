/*
 * Opens the market page for this app's own package. When no installed app handles the market link,
 * it shows a long error toast instead of crashing.
 */
package app.callbacks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogInteractor

/**
 * Force-update dialog button: opens the app's page in the market.
 */
class PhotoListComposables(private val activity: Activity) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        try {
            // The package name is read from the activity, so the link follows the installed app's
            // id.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.error_load_market, Toast.LENGTH_LONG).show()
        }
    }
}
