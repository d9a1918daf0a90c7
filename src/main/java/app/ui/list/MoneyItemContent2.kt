/*
 * Lays out the wallet header row: the balance cell always appears, and the purse cell appears only
 * when purse is non-null. Both cells take weight 1f, so they split the width evenly.
 */
package app.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.toolbar.costModifierColor
import app.ui.toolbar.successColor
import app.wallet.ScreenState
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as Sdp

@Composable
fun LazyItemScope.MoneyItemContent2(state: ScreenState, purse: String?) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
    ) {
        // With a purse, this 7sdp end padding plus the purse's 7sdp start padding gives a 14sdp
        // gap; without one it is 0dp and the cell fills the row.
        bind(state.balance, stringResource(id = R.string.money_balance), costModifierColor(), Modifier.weight(1f).padding(end = purse?.let { dimensionResource(id = Sdp.dimen._7sdp) } ?: 0.dp, bottom = dimensionResource(id = Sdp.dimen._20sdp)))
        purse?.let {
            bind(it, stringResource(id = R.string.money_purse), successColor(), Modifier.weight(1f).padding(start = dimensionResource(id = Sdp.dimen._7sdp)))
        }
    }
}
