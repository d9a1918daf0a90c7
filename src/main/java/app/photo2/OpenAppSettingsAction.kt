/*
 * Positive-button handler for a dialog that closes the photo screen and opens this app's system
 * details page through the activity's settingsLauncher.
 */
package app.photo2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

internal class OpenAppSettingsAction(
  private val router: InspectionPhotoRouter,
  private val activity: AppCompatActivity,
) : DefaultDialogInteractor.PositiveButtonListener {
  override fun onPositiveButtonClick() {
    router.dismiss()
    (activity as MainActivity).apply {
      val intent =
        Intent(
          Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
          Uri.parse("package:$packageName"),
        )
      settingsLauncher.launch(intent)
    }
  }
}
