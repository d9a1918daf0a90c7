/*
 * Draws the balance row of a lazy list. It shows the balance from the screen state as the amount,
 * the money balance string as the title and the cost modifier color as the tint. The row has 7sdp
 * of padding above and 20sdp below.
 */
package app.ui.list

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.wallet.ScreenState
import app.ui.toolbar.costModifierColor
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as SdpR

class BalanceItem(private val balanceSource: ScreenState) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The balance is read from balanceSource during composition, not captured when the item is
        // built.
        SupportItemBinding.AmountItem(
            value = balanceSource.balance,
            title = stringResource(R.string.money_balance),
            tintColor = costModifierColor(),
            modifier = Modifier.padding(
                top = dimensionResource(id = SdpR.dimen._7sdp),
                bottom = dimensionResource(id = SdpR.dimen._20sdp)
            )
        )
    }

}
