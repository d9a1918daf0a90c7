/*
 * Fills a row slot with either a remote image or a placeholder asking the user to take a photo.
 * When url is present, a classic ImageView is embedded through AndroidView and Glide loads the url
 * into it. Otherwise a centred column stacks a tinted icon above an uppercased caption, both drawn
 * in the success color.
 */
package inspection

import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.toolbar.robotoBoldFamily
import app.ui.toolbar.successColor
import app.ui.toolbar.textSizeSp
import com.bumptech.glide.Glide
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as SdpR

@Composable
internal fun RowScope.PhotoPlaceholderContent(url: String?) {
    run {
        // Only a null url selects the placeholder; any other value goes to Glide.
        if (url != null) {
            // The factory runs only when the view is first created, so the image is requested once
            // with the url of that moment. With no update block given, a later url change doesn't
            // reach this ImageView.
            AndroidView(factory = {
                ImageView(it).apply {
                    // Match-parent params let the view fill the space that fillMaxSize gives the
                    // AndroidView.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Glide's fitCenter scales the loaded image first, then FIT_XY stretches that
                    // result to the view's bounds.
                    scaleType = ImageView.ScaleType.FIT_XY
                    Glide.with(context)
                        .load(url)
                        .fitCenter()
                        .into(this)
                }
            }, modifier = Modifier.fillMaxSize())
        } else {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The icon is a fixed square with padding below it, tinted with the same success
                // color as the caption.
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_photo_placeholder),
                    "",
                    modifier = Modifier
                        .padding(bottom = dimensionResource(id = SdpR.dimen._8sdp))
                        .width(
                            dimensionResource(id = SdpR.dimen._27sdp)
                        )
                        .height(
                            dimensionResource(id = SdpR.dimen._27sdp)
                        ),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(successColor())
                )

                // The caption is shown in upper case, whatever case the resource text uses.
                val string = stringResource(id = R.string.inspection_make_photo)
                Text(
                    string.uppercase(),
                    modifier = Modifier.padding(
                        top = dimensionResource(id = SdpR.dimen._4sdp)
                    ),
                    color = successColor(),
                    fontSize = textSizeSp(dimensionResource(id = SdpR.dimen._14sdp)),
                    fontFamily = robotoBoldFamily()
                )
            }

        }
    }

}
