/*
 * Bold title text in the primary text color, with its font size taken from the 15sdp dimension
 * after conversion by textSizeSp.
 */
package inspection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import app.ui.toolbar.robotoBoldFamily
import app.ui.toolbar.textPrimaryColor
import app.ui.toolbar.textSizeSp
import com.intuit.sdp.R as SdpR

@Composable
internal fun TitleTextContent(text: String) =
    androidx.compose.material.Text(
        text = text,
        color = textPrimaryColor(),
        fontSize = textSizeSp(dimensionResource(SdpR.dimen._15sdp)),
        fontFamily = robotoBoldFamily()
    )
