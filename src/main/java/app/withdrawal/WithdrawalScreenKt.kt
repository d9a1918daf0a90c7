/*
 * Draws a withdrawal summary as one vertical column: a title, a themed separator, a value taken
 * from the state, an "available" caption and a full-width button. The composable keeps no state of
 * its own. It only reads the WithdrawalState it is given and reports clicks through onAction. All
 * sizes come from scalable dimension resources, and every row shares the same 13sdp side inset.
 */
package app.withdrawal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.ui.toolbar.backgroundColor
import app.ui.toolbar.robotoBoldFamily
import app.ui.toolbar.robotoRegularFamily
import app.ui.toolbar.successColor
import app.ui.toolbar.textPrimaryColor
import app.ui.toolbar.textSecondaryColor
import app.ui.toolbar.textSizeSp
import app.formatting.UiUtils.resolveThemeColor
import app.withdrawal.model.WithdrawalAction
import app.withdrawal.model.WithdrawalState

import com.hivetaxi.driver.ostkovrov.R as AppR
import com.intuit.sdp.R

/**
 * Callers own the state and handle the actions. Nothing is remembered here, so each recomposition
 * draws exactly what the passed state describes.
 */
@Composable
fun WithdrawalScreen(
    state: WithdrawalState,
    onAction: (WithdrawalAction) -> Unit,
) {
    // The column spans the full width but is only as tall as its children, with 25sdp above and
    // 20sdp below. Side insets are set on each child rather than on the column, which lets the
    // button reach both edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = dimensionResource(id = R.dimen._25sdp), bottom = dimensionResource(id = R.dimen._20sdp)),
    ) {
        // There is no top padding here because the column already supplies 25sdp. The 13sdp bottom
        // gap separates the title from the divider.
        Text(
            text = stringResource(AppR.string.withdrawal_title),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen._13sdp),
                    top = 0.dp,
                    end = dimensionResource(id = R.dimen._13sdp),
                    bottom = dimensionResource(id = R.dimen._13sdp),
                )
                .wrapContentSize(),
            color = textPrimaryColor(),
            fontSize = dimensionResource(id = R.dimen._18sdp).textSizeSp(),
            fontFamily = robotoBoldFamily(),
        )

        // The separator color is resolved from the color_separator theme attribute through the
        // current Context on each recomposition. It therefore follows the active theme instead of
        // using a fixed color.
        Divider(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen._13sdp),
                    top = 0.dp,
                    end = dimensionResource(id = R.dimen._13sdp),
                    bottom = dimensionResource(id = R.dimen._13sdp),
                ),
            color = Color(resolveThemeColor(LocalContext.current, AppR.attr.color_separator)),
        )

        // This is the largest text on the screen. It is limited to one line and ends with an
        // ellipsis when too long, so a long description never pushes the rows below it down. With
        // no bottom padding it sits directly above its caption.
        Text(
            text = state.description(),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen._13sdp),
                    top = 0.dp,
                    end = dimensionResource(id = R.dimen._13sdp),
                    bottom = 0.dp,
                ),
            color = successColor(),
            fontSize = dimensionResource(id = R.dimen._25sdp).textSizeSp(),
            fontFamily = robotoBoldFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The 20sdp bottom padding is the only gap between this caption and the button.
        Text(
            text = stringResource(AppR.string.withdrawal_available),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen._13sdp),
                    top = 0.dp,
                    end = dimensionResource(id = R.dimen._13sdp),
                    bottom = dimensionResource(id = R.dimen._20sdp),
                ),
            color = textSecondaryColor(),
            fontSize = dimensionResource(id = R.dimen._14sdp).textSizeSp(),
            fontFamily = robotoRegularFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Every click sends WithdrawalAction.Back, whatever the state holds. The 13sdp side insets
        // sit in contentPadding rather than in the modifier, so the clickable area still covers
        // the full width.
        Button(
            onClick = { onAction(WithdrawalAction.Back) },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            elevation = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor(),
            ),
            contentPadding = PaddingValues(
                start = dimensionResource(id = R.dimen._13sdp),
                top = dimensionResource(id = R.dimen._20sdp),
                end = dimensionResource(id = R.dimen._13sdp),
                bottom = dimensionResource(id = R.dimen._20sdp),
            ),
            content = withdrawalButtonContent(),
        )
    }
}
