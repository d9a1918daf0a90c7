/*
 * Lays out the inside of one action button: a 20sdp square icon followed by a single-line title,
 * in a Row that fills its parent and centers both vertically. Every size comes from the sdp
 * dimension resources. The icon tint, text color and font are all read from the HeaderStyle passed
 * in.
 */
package app.ui.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.toolbar.textSizeSp
import com.intuit.sdp.R

/**
 * Declared on RowScope, so it can only be called inside a Row's content. The outer padding adds
 * 11sdp at each side and 15sdp above and below the icon and text.
 */
@Composable
internal fun RowScope.ButtonContent(item: HeaderStyle) {
    Row(
        modifier = Modifier.fillMaxSize().padding(
            start = dimensionResource(R.dimen._11sdp),
            top = dimensionResource(R.dimen._15sdp),
            end = dimensionResource(R.dimen._11sdp),
            bottom = dimensionResource(R.dimen._15sdp),
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // FillBounds stretches the vector to exactly 20sdp by 20sdp, and the tint from
        // item.letterSpacing recolors all of it. The title doubles as the accessibility
        // description.
        Image(
            imageVector = item.icon,
            contentDescription = item.title,
            modifier = Modifier.width(dimensionResource(R.dimen._20sdp))
                .height(dimensionResource(R.dimen._20sdp)),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(item.letterSpacing)
        )
        // maxLines = 1 keeps a long title on one line, and the 13sdp start padding sets the gap
        // between icon and text.
        Text(
            text = item.title,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen._13sdp),
                top = 0.dp,
                end = dimensionResource(R.dimen._13sdp),
                bottom = 0.dp,
            ),
            color = item.lineHeight,
            fontSize = dimensionResource(R.dimen._16sdp).textSizeSp(),
            fontFamily = item.font,
            maxLines = 1
        )
    }
}
