package app.toast

import androidx.annotation.StringRes
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * Shows a toast with a string resource in the navigation's application context.
 */
object ToastHelper {
    fun show(navigation: Navigation, @StringRes message: Int, duration: Int) {
        navigation.showToast(message, duration)
    }
}
