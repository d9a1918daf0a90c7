package ru.aldera.hivetaxidriverapp.ribs.main

import android.view.ViewTreeObserver
import androidx.camera.camera2.internal.compat.workaround.b_2
import androidx.core.view.ViewCompat

/**
 * One-shot listener: it sets the insets listener on the first layout pass, then detaches.
 */
class MainActivityLayoutListener internal constructor(private val activity: MainActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        ViewCompat.setOnApplyWindowInsetsListener(
            activity.screensContainer,
            b_2(activity, 27)
        )
        // Removing itself stops the insets listener from being reset on every layout.
        activity.screensContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

}
