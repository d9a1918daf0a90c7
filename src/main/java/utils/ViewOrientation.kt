package utils

import android.view.View
import app.formatting.ViewUtils

/** Whether the view's screen is in portrait. */
fun View.isPortrait(): Boolean = ViewUtils.isPortrait(this)
