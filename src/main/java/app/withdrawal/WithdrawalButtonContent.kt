package app.withdrawal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.toolbar.robotoRegularFamily
import app.ui.toolbar.textPrimaryColor
import app.ui.toolbar.textSizeSp
import com.hivetaxi.driver.ostkovrov.R as AppR
import com.intuit.sdp.R

/**
 * The withdrawal sheet's button row: the way to withdraw (to a bank card).
 */
fun withdrawalButtonContent(): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(AppR.string.withdrawal_button),
        modifier = Modifier.fillMaxWidth(),
        color = textPrimaryColor(),
        fontSize = dimensionResource(id = R.dimen._16sdp).textSizeSp(),
        fontFamily = robotoRegularFamily(),
        maxLines = 1,
    )
}
