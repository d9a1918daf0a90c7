/*
 * Builds the app's top bar and the small composable helpers it and other screens share: theme
 * colors, a dp-to-sp text size conversion, orientation checks and Roboto font families. AppBar
 * draws a full-width TopAppBar whose height and title size depend on orientation. It uses
 * ToolbarHolder's icon as the back button and passes taps to the caller's callback. Each helper
 * reads composition locals, so it must run in composable code and follows the current theme,
 * density and configuration.
 */
package app.ui.toolbar

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.core.content.res.ResourcesCompat
import app.formatting.UiUtils
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as SdpR

@Composable
fun AppBar(title: String, onBackPressedAction: () -> Unit) {
    val backgroundColor = toolbarColor()
    // Portrait gets the taller bar and landscape a shorter one; the title size below switches on
    // orientation the same way.
    val appBarHeight =
        dimensionResource(if (isPortrait()) SdpR.dimen._47sdp else SdpR.dimen._40sdp)
    val elevation =
        dimensionResource(SdpR.dimen._4sdp)
    // The title size is a dimension resource passed through textSizeSp, so its pixel height
    // matches that dimension whatever the user's font scale is.
    TopAppBar(
        title = {
            Text(
                color = textPrimaryColor(),
                text = title,
                fontSize = textSizeSp(
                    dimensionResource(
                        if (isPortrait()) SdpR.dimen._17sdp else SdpR.dimen._15sdp
                    )
                ),
                fontFamily = robotoBoldFamily()
            )
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(appBarHeight),
        navigationIcon = {
            IconButton(onClick = { onBackPressedAction() }) {
                // Making the object the receiver lets its navigationIcon lambda be invoked by
                // name.
                with(ToolbarHolder) {
                    navigationIcon()
                }
            }
        }, backgroundColor = backgroundColor, elevation = elevation
    )
}

/**
 * Each color helper from here down passes a theme attribute and the current context to
 * UiUtils.resolveThemeColor, then wraps the returned color int in a Compose Color, so the result
 * follows whichever theme is active.
 */
@Composable
fun backgroundColor(): Color {
    val context = LocalContext.current
    return Color(UiUtils.resolveThemeColor(context, R.attr.color_background))
}

@Composable
fun toolbarColor(): Color {
    val context = LocalContext.current
    return Color(UiUtils.resolveThemeColor(context, R.attr.color_background_toolbar))
}

@Composable
fun costModifierColor(): Color {
    val context = LocalContext.current
    return Color(UiUtils.resolveThemeColor(context, R.attr.color_cost_modifier))
}

@Composable
fun disabledColor(): Color {
    val context = LocalContext.current
    return Color(UiUtils.resolveThemeColor(context, R.attr.color_disabled))
}

@Composable
fun successColor(): Color {
    val context = LocalContext.current
    return Color(UiUtils.resolveThemeColor(context, R.attr.color_success))
}

@Composable
fun textDisabledColor(): Color {
    val context = LocalContext.current
    return Color(UiUtils.resolveThemeColor(context, R.attr.color_text_disabled))
}

@Composable
fun textPrimaryColor(): Color {
    val context = LocalContext.current
    return Color(UiUtils.resolveThemeColor(context, R.attr.color_text_primary))
}

@Composable
fun textSecondaryColor(): Color {
    val context = LocalContext.current
    return Color(UiUtils.resolveThemeColor(context, R.attr.color_text_secondary))
}

/**
 * Converts dp to sp with the current density; the sp value is divided by the font scale, so text
 * drawn at it ends up as tall in pixels as the dp value. The Dp extension below delegates here.
 */
@Composable
fun textSizeSp(fontSize: Dp): TextUnit {
    return with(LocalDensity.current) {
        fontSize.toSp()
    }
}

/** The same conversion, in the receiver form some screens call. */
@Composable
@JvmName("dpTextSizeSp")
fun Dp.textSizeSp(): TextUnit = textSizeSp(this)

@Composable
fun isPortrait(): Boolean {
    return LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
}

/**
 * Any orientation other than portrait, including an undefined one, counts as landscape here.
 */
@Composable
fun isLandscape(): Boolean = !isPortrait()

/**
 * Loads the bundled bold Roboto font through ResourcesCompat and wraps the Typeface in a
 * FontFamily for Text. The regular variant below does the same with its own font resource.
 */
@Composable
fun robotoBoldFamily(): FontFamily {
    val context = LocalContext.current
    val typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
    return FontFamily(typeface!!)
}

@Composable
fun robotoRegularFamily(): FontFamily {
    val context = LocalContext.current
    val typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
    return FontFamily(typeface!!)
}
