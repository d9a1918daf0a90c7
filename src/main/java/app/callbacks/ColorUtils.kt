package app.callbacks

import android.content.Context
import android.content.Intent
import android.provider.Settings
import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

/**
 * Fake-GPS dialog button: opens the developer settings, where mock locations are switched off.
 */
class ColorUtils(private val context: Context, private val router: MainRouter) :
    DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
