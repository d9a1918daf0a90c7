/*
 * Compose UI for the wallet: a scaffold with a title bar over a body built from a ScreenState,
 * plus portrait and landscape list builders, action buttons and amount texts. Clicks flow upward
 * as WalletEvent or WalletAction through the callbacks passed in, and none of the functions shown
 * remembers state of its own. Each WalletAction maps to a button style through toHeaderStyle,
 * which chooses a title per action while the icon, font and colours are shared.
 */
package app.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.toolbar.backgroundColor
import app.ui.toolbar.robotoBoldFamily
import app.ui.toolbar.robotoRegularFamily
import app.ui.toolbar.textPrimaryColor
import app.ui.toolbar.textSecondaryColor
import app.ui.toolbar.textSizeSp
import app.ui.toolbar.toolbarColor
import app.wallet.ScreenState
import app.wallet.WalletAction
import app.wallet.WalletEvent
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as SdpR

/**
 * The wallet: the title bar (back) over the balance, the purse and the action buttons.
 */
@Composable
internal fun WalletScreen(state: ScreenState, onClick: (WalletEvent) -> Unit) {
    // The padding the scaffold reserves for the top bar is passed on to the body, together with
    // the state and the click callback.
    Scaffold(
        topBar = { TitleContent(onClick) },
        backgroundColor = backgroundColor(),
    ) { padding ->
        ColumnPaddingContent(padding, state, onClick)
    }
}

/** Portrait: the amounts, then one action button a row. */
@Composable
internal fun WalletListContent(state: ScreenState, onItemClick: (WalletEvent) -> Unit) {
    // The list's items, amounts and buttons alike, come from MoneyListContent, supplied as the
    // LazyColumn's content lambda.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = dimensionResource(SdpR.dimen._13sdp)),
        content = MoneyListContent(state, onItemClick, 0),
    )
}

/** Landscape: the amounts side by side, then the action buttons two a row. */
@Composable
internal fun WalletGridContent(state: ScreenState, onClick: (WalletEvent) -> Unit) {
    // Pairs the buttons for two per row. chunked(2) yields lists of one or two, so it[0] always
    // exists and the second element is null only for the last chunk of an odd count. For example,
    // five buttons give (1,2), (3,4), (5,null); an empty list gives no pairs.
    val pairs = state.buttonItems.chunked(2).map { it[0] to it.getOrNull(1) }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = dimensionResource(SdpR.dimen._13sdp)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(SdpR.dimen._6sdp)),
        content = LazyColumnContent(state, pairs, onClick),
    )
}

/** The header row of the landscape list: balance and purse. */
@Composable
internal fun LazyItemScope.ClickListenerAdapter(state: ScreenState, purse: String?) = MoneyItemContent2(state, purse)

/** One action row of the portrait list. */
@Composable
internal fun ItemContent(style: HeaderStyle, onClick: (WalletAction) -> Unit) = WalletActionButton(
    style,
    Modifier.fillMaxWidth().padding(bottom = dimensionResource(SdpR.dimen._6sdp)),
    onClick,
)

/** A card-coloured button with the action's icon and title; a click reports the action. */
@Composable
internal fun WalletActionButton(item: HeaderStyle, modifier: Modifier, onClick: (WalletAction) -> Unit) {
    // SelectItemAction binds the callback to this item, so a click reports the button's own
    // action; content padding is zero, so spacing inside the button comes only from ButtonContent.
    Button(
        onClick = SelectItemAction(onClick, item),
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(SdpR.dimen._5sdp)),
        colors = ButtonDefaults.buttonColors(backgroundColor = toolbarColor()),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(0.dp),
    ) {
        ButtonContent(item)
    }
}

/**
 * The function form of toHeaderStyle, for callers that pass the action as an argument; it must run
 * inside composition because toHeaderStyle reads resources.
 */
@Composable
internal fun actionButtonStyle(action: WalletAction): HeaderStyle = action.toHeaderStyle()

/** Icon and title of each wallet action. */
@Composable
internal fun WalletAction.toHeaderStyle(): HeaderStyle {
    // The when is exhaustive with no else branch, so a new WalletAction value will not compile
    // until it is given a title here.
    val title = when (this) {
        WalletAction.ADD_BALANCE -> R.string.fc_pay_title
        WalletAction.SEND_MONEY -> R.string.menu_transfer
        WalletAction.HISTORY -> R.string.money_history
        WalletAction.TRANSACTIONS -> R.string.money_transactions
        WalletAction.WITHDRAWAL -> R.string.money_withdrawal
    }
    // Every action shares the same icon, 16 sp regular font and primary colour in both colour
    // slots; only the title differs.
    return HeaderStyle(
        this,
        ImageVector.vectorResource(R.drawable.ic_money_action),
        stringResource(title),
        robotoRegularFamily(),
        16.sp,
        textPrimaryColor(),
        textPrimaryColor(),
    )
}

/** An amount in bold over its caption. */
@Composable
internal fun bind(value: String, title: String, tintColor: Color, modifier: Modifier) =
    SupportItemBinding.AmountItem(value = value, title = title, tintColor = tintColor, modifier = modifier)

/**
 * Holds AmountItem; the top-level bind forwards to it with named arguments.
 */
internal object SupportItemBinding {

    @Composable
    fun AmountItem(value: String, title: String, tintColor: Color, modifier: Modifier) {
        // Both texts are capped at one line, so a long value or caption is cut off rather than
        // wrapped; the value's colour comes from the caller, while the caption always uses the
        // secondary colour.
        Column(modifier = modifier) {
            Text(
                text = value,
                color = tintColor,
                fontSize = dimensionResource(SdpR.dimen._25sdp).textSizeSp(),
                fontFamily = robotoBoldFamily(),
                maxLines = 1,
            )
            Text(
                text = title,
                color = textSecondaryColor(),
                fontSize = dimensionResource(SdpR.dimen._14sdp).textSizeSp(),
                fontFamily = robotoRegularFamily(),
                maxLines = 1,
            )
        }
    }
}
