/*
 * Compose UI for a withdrawal input screen. withdrawalScreen picks a portrait or landscape layout
 * from the device orientation. Both layouts stack an app bar over a lazy list built by the header,
 * card, sum and title item helpers, pin a round confirm button to the bottom-end corner, and draw
 * a dimmed progress overlay on top while state.isLoading is true. The composables here never
 * change state themselves: every user interaction leaves only as a WithdrawalAction through
 * onAction. The caller-supplied scrollToCard flag drives an animated scroll either to the card row
 * or back to the top.
 */
package app.withdrawal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.ui.toolbar.AppBar
import app.ui.toolbar.backgroundColor
import app.ui.toolbar.disabledColor
import app.ui.toolbar.successColor
import app.ui.toolbar.textDisabledColor
import app.ui.toolbar.textSecondaryColor
import app.ui.toolbar.textSizeSp
import app.ui.toolbar.toolbarColor
import app.ui.toolbar.isLandscape
import app.ui.toolbar.robotoBoldFamily
import app.ui.toolbar.robotoRegularFamily
import app.withdrawal.WithdrawalAction
import app.withdrawal.WithdrawalInputsState
import com.hivetaxi.driver.ostkovrov.R
import kotlinx.coroutines.launch
import com.intuit.sdp.R as SdpR

@Composable
private fun withdrawalButton(
    state: WithdrawalInputsState,
    onAction: (WithdrawalAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The button is enabled only when withdrawal is possible and no request is running. For
    // example, canWithdraw = true with isLoading = true leaves it disabled.
    val isButtonEnabled = state.canWithdraw && !state.isLoading
    Button(
        onClick = { onAction(WithdrawalAction.WithdrawButtonClicked) },
        modifier = modifier,
        enabled = isButtonEnabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = successColor(),
            disabledBackgroundColor = disabledColor()
        ),
    ) {
        // The tint checks only canWithdraw, not isLoading. So during loading with canWithdraw
        // true, the icon stays white while the background switches to the disabled color.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_success),
            contentDescription = "",
            tint = if (state.canWithdraw) Color.White else textDisabledColor(),
        )
    }
}

@Composable
private fun landscapeScreen(
    state: WithdrawalInputsState,
    scrollToCard: Boolean,
    onAction: (WithdrawalAction) -> Unit
) {
    // The Box layers its children in declaration order: the column, then the button, then the
    // overlay. This keeps the button above the list and the progress overlay above both.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .background(backgroundColor()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the app bar title sends TitleCardClicked rather than handling navigation
            // locally.
            AppBar(title = stringResource(R.string.withdrawal_inputs_title_card)) {
                onAction(WithdrawalAction.TitleCardClicked)
            }
            val listState = rememberLazyListState()
            // Scroll to the card item or back to the top
            if (scrollToCard) {
                val mainScope = rememberCoroutineScope()
                // LaunchedEffect is keyed on scrollToCard, so the scroll restarts only when the
                // flag flips, not on every recomposition. Index 1 targets the second list item of
                // the landscape list.
                LaunchedEffect(scrollToCard) { listState.animateScrollToItem(1) }
            } else {
                val mainScope = rememberCoroutineScope()
                // When the flag is false, the list animates back to the first item. This also runs
                // on first composition, where it is effectively a no-op at the top.
                LaunchedEffect(scrollToCard) { listState.animateScrollToItem(0) }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Landscape uses the primary header and a combined card-and-sum row, so it needs
                // one item fewer than portrait.
                primaryHeaderItem(state)
                cardSumRowItem(state, onAction)
                titleItem(state)
            }
        }
        // Padding is applied before size, so the 13sdp acts as a margin outside the 47sdp button
        // rather than shrinking it.
        withdrawalButton(
            state = state,
            onAction = onAction,
            Modifier
                .padding(dimensionResource(id = SdpR.dimen._13sdp))
                .size(dimensionResource(id = SdpR.dimen._47sdp))
                .align(alignment = Alignment.BottomEnd)
        )
        // The overlay is only composed while loading; it disappears as soon as the state reports
        // isLoading false.
        if (state.isLoading) {
            progressOverlay()
        }
    }
}

@Composable
private fun portraitScreen(
    state: WithdrawalInputsState,
    scrollToCard: Boolean,
    onAction: (WithdrawalAction) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppBar(title = stringResource(R.string.withdrawal_inputs_title_card)) {
                onAction(WithdrawalAction.TitleCardClicked)
            }
            val listState = rememberLazyListState()
            // Scroll to the card item or back to the top
            if (scrollToCard) {
                val mainScope = rememberCoroutineScope()
                // The portrait list splits card number and sum into separate rows after its
                // header, so it scrolls to index 2 where landscape uses 1.
                LaunchedEffect(scrollToCard) { listState.animateScrollToItem(2) }
            } else {
                val mainScope = rememberCoroutineScope()
                LaunchedEffect(scrollToCard) { listState.animateScrollToItem(0) }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // The order of these item helpers fixes the indices used by the scroll effects
                // above. Reordering them means updating those indices too.
                secondaryHeaderItem(state)
                cardNumberRowItem(state, onAction)
                sumRowItem(state, onAction)
                titleItem(state)
            }
        }

        withdrawalButton(
            state = state,
            onAction = onAction,
            Modifier
                .padding(dimensionResource(id = SdpR.dimen._13sdp))
                .size(dimensionResource(id = SdpR.dimen._47sdp))
                .align(alignment = Alignment.BottomEnd)
        )

        if (state.isLoading) {
            progressOverlay()
        }
    }
}

@Composable
private fun progressOverlay() {
    // The overlay fills the whole Box. Its translucent-looking backdrop is read from a color
    // resource through the current Context on each composition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(ContextCompat.getColor(LocalContext.current, R.color.color_background_dialog)))
    ) {
        // The spinner is centred in the overlay and uses the same success color as the confirm
        // button.
        CircularProgressIndicator(
            modifier = Modifier
                .size(dimensionResource(id = SdpR.dimen._40sdp))
                .align(Alignment.Center),
            color = successColor(),
            strokeWidth = dimensionResource(id = SdpR.dimen._3sdp)
        )
    }
}

/**
 * Shows an amount string in large bold type with an "available" caption directly beneath it. The
 * amount has zero bottom padding and the caption zero top padding, so the two lines sit flush.
 * Both are limited to one line and ellipsized.
 */
@Composable
fun BalanceInfo(sum: String) {
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(id = SdpR.dimen._13sdp),
                top = dimensionResource(id = SdpR.dimen._13sdp),
                end = dimensionResource(id = SdpR.dimen._13sdp),
                bottom = 0.dp
            ),
            color = successColor(),
            text = sum,
            fontFamily = robotoBoldFamily(),
            fontSize = textSizeSp(dimensionResource(id = SdpR.dimen._25sdp)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Text(
            modifier = Modifier.padding(
                start = dimensionResource(id = SdpR.dimen._13sdp),
                top = 0.dp,
                end = dimensionResource(id = SdpR.dimen._13sdp),
                bottom = dimensionResource(id = SdpR.dimen._20sdp)
            ),
            color = textSecondaryColor(),
            text = stringResource(R.string.withdrawal_inputs_available),
            fontFamily = robotoRegularFamily(),
            fontSize = textSizeSp(dimensionResource(id = SdpR.dimen._14sdp)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}

@Composable
fun CommissionMessage(modifier: Modifier, comission: String) {
    // The localized template is expected to contain a format specifier that the commission text
    // fills in. String.format uses the default locale.
    val tpl = stringResource(R.string.withdrawal_inputs_card_comission_message)
    Text(
        modifier = modifier,
        color = textSecondaryColor(),
        text = String.format(tpl, comission),
        fontFamily = robotoRegularFamily(),
        fontSize = textSizeSp(dimensionResource(id = SdpR.dimen._14sdp)))
}

/**
 * Wraps InputFieldBlock in a full-width, rounded, elevated card whose height follows its content.
 */
@Composable
fun inputCard(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    text: String,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(id = SdpR.dimen._5sdp)),
        backgroundColor = toolbarColor(),
        elevation = dimensionResource(id = SdpR.dimen._4sdp)
    ) {
        // Arguments are passed positionally in a different order from this function's parameters,
        // so changing either signature needs care to keep text, value and hint in their intended
        // slots.
        InputFieldBlock(text, value, onValueChange, visualTransformation, hint)
    }
}

/**
 * Entry point for the screen. It takes the full state, the scroll flag and the action callback,
 * and forwards all three unchanged to the layout that matches the orientation.
 */
@Composable
fun withdrawalScreen(
    state: WithdrawalInputsState,
    scrollToCard: Boolean,
    onAction: (WithdrawalAction) -> Unit
) {
    // Any orientation not reported as landscape is treated as portrait.
    val isPortsirait = !app.ui.toolbar.isLandscape()
    if (isPortsirait) {
        portraitScreen(state, scrollToCard, onAction)
    } else {
        landscapeScreen(state, scrollToCard, onAction)
    }
}
