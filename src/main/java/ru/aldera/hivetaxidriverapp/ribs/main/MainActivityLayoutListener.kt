/*
 * Once the screens container has been laid out, this listener attaches a window-insets listener
 * that stores whether the keyboard is shown in mutableLoadingState. It then removes itself from
 * the container's view tree observer, so the attach happens only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class MainActivityLayoutListener internal constructor(private val activity: MainActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Keyboard-inset listener: a bottom IME inset above zero means the keyboard is shown.
        ViewCompat.setOnApplyWindowInsetsListener(activity.screensContainer) { _, insets ->
            if (!activity.isChangingConfigurations && !activity.isDestroyed) {
                activity.mutableLoadingState.value = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0
            }
            insets
        }
        activity.screensContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

}
