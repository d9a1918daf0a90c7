/*
 * Keeps the back-arrow icon composable in a single object, so BackButtonContent passes the same
 * lambda instance on every call. The icon is loaded from a vector drawable, sized to the 20sdp
 * dimension and tinted with the secondary text color.
 */
package inspection

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import app.ui.toolbar.textSecondaryColor
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as SdpR

internal object BackIconSingletons {
    val backIconLambda = @Composable {
        val icon = ImageVector.vectorResource(R.drawable.ic_arrow_back)
        Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(SdpR.dimen._20sdp)),
            tint = textSecondaryColor()
        )
    }
}
