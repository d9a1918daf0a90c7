/*
 * Builds the decoration for a text field. When placeholder is empty, it draws text on one
 * start-aligned line using the theme's color_icons attribute, the font from robotoRegularFamily
 * and a _20sdp size. It then always emits the inner text field. It checks the composer's changed
 * flags first, and if the composer reports it can skip, the body is replaced by skipToGroupEnd.
 */
package app.withdrawal.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import app.formatting.UiUtils
import app.ui.toolbar.robotoRegularFamily
import app.ui.toolbar.textSizeSp
import com.hivetaxi.driver.ostkovrov.R

internal class PlaceholderDecorationLambda(
    private val placeholder: String,
    private val scope: ColumnScope,
    private val text: String,
    private val changedFlags: Int
): Function3<(Composer, Int) -> Unit, Composer, Int, Unit> {
    override fun invoke(innerTextField: (Composer, Int) -> Unit, composer: Composer, int: Int) {
        var changed = int
        // When the caller's flags under mask 14 are all zero, the composer is asked whether
        // innerTextField changed, adding 4 if it did and 2 if it did not.
        if ((int and 14) == 0)  changed = changed or if (composer.changed(innerTextField)) 4 else 2

        // The body runs unless the masked flags equal 18 while the composer is skipping. In that
        // case skipToGroupEnd keeps the earlier output.
        if ((changed and 91) xor 18 != 0 || !composer.skipping)  {
            composer.startReplaceableGroup(-208886639)
            if (placeholder.isEmpty()) {
                // This inner group wraps only the color lookup, which reads LocalContext to
                // resolve the theme attribute.
                composer.startReplaceableGroup( -734243053)
                val color = Color(
                    UiUtils.resolveThemeColor(
                        LocalContext.current,
                        R.attr.color_icons
                    )
                )
                composer.endReplaceableGroup()
                val fontFamily = robotoRegularFamily(composer = composer)
                val textSize = textSizeSp(dimensionResource(com.intuit.sdp.R.dimen._20sdp), composer)
                // Alignment.Start comes from the captured ColumnScope, so the text is aligned only
                // within that column.
                val modifier = with(scope) { Modifier.align(Alignment.Start) }
                Text(
                    text = text,
                    modifier = modifier,
                    color = color,
                    fontSize = textSize,
                    fontFamily = fontFamily,
                    maxLines = 1
                )
            }
            composer.endReplaceableGroup()
            // The inner field is passed only the masked bits of the flags, and it is emitted
            // whether or not the text above was drawn.
            innerTextField(composer, changed and 14)
        } else composer.skipToGroupEnd()
    }
}
