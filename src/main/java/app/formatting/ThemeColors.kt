package app.formatting

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * The theme-colour helper as the views name it: UiUtils under its other name, and its
 * resolveThemeColor as a Context extension.
 */
typealias ThemeColors = UiUtils

@ColorInt
fun Context.resolveThemeColor(@AttrRes attribute: Int): Int = UiUtils.resolveThemeColor(this, attribute)
