package formatting

import android.content.Context
import androidx.annotation.AttrRes
import app.formatting.UiUtils

/** The colour the context's theme gives the attribute. */
fun resolveThemeColor(context: Context, @AttrRes attribute: Int): Int = UiUtils.resolveThemeColor(context, attribute)
