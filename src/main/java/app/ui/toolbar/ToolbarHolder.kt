/*
 * Supplies the back-arrow icon that AppBar draws as its navigation button. It loads a vector
 * drawable, sizes it from a dimension resource and tints it with the theme's secondary text color.
 */
package app.ui.toolbar

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as SdpR

object ToolbarHolder {
    /**
     * This is a composable lambda held in a property, not a function, so callers invoke it inside
     * with(ToolbarHolder) from composable code.
     */
    val navigationIcon: (@Composable () -> Unit) = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_back),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(SdpR.dimen._20sdp)),
            tint = textSecondaryColor()
        )
    }
}
