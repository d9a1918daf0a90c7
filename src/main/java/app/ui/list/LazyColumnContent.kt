/*
 * Fills a lazy list for the wallet screen with one leading item built from the state and its
 * purse, then one row per pair of actions. Each row shows the first action on the left and the
 * second on the right, and each takes half the width. A missing action leaves its half empty.
 * Button clicks go to forwarders built around onItemClick.
 */
package app.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.wallet.ScreenState
import app.wallet.WalletAction
import app.wallet.WalletEvent
import com.intuit.sdp.R

/**
 * Implements (LazyListScope) -> Unit, so an instance can be used wherever a LazyListScope block is
 * expected. Either slot of a pair in items may be null.
 */
internal class LazyColumnContent(
    private val state: ScreenState,
    private val items: List<Pair<WalletAction?, WalletAction?>>,
    private val onItemClick: (WalletEvent) -> Unit,
) :
    (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val items = items
        val purse = state.purse
        // The header item comes before every action row, so the row for items[0] sits at list
        // position 1.
        listScope.item { ClickListenerAdapter(state, purse) }
        // Row keys come from ListItemMapper over the same items list that supplies count and the
        // per-index lookup.
        listScope.items(
            count = items.size,
            key = ListItemMapper(StateLabelMapper, items),
        ) { idx ->
            val pair = items[idx]
            val onClick = this@LazyColumnContent.onItemClick
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons and the spacer use weight(1f), so the row splits evenly. For a pair
                // (A, B), each button gets half the width, and the 3sdp inner padding on each side
                // leaves a 6sdp gap between them.
                pair.first?.let { itemModel ->
                    WalletActionButton(
                        actionButtonStyle(itemModel),
                        modifier = Modifier.weight(1f).padding(0.dp)
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = dimensionResource(R.dimen._3sdp),
                                bottom = 0.dp,
                            ),
                        onClick = remember(onClick) { TabClickForwarder(onClick) }
                    )
                }

                // remember is keyed on onClick, so each forwarder is rebuilt only when the
                // callback changes. The left button uses TabClickForwarder, and the right button
                // uses TabSelectedForwarder.
                if (pair.second != null) {
                    pair.second?.let { itemModel ->
                        WalletActionButton(
                            actionButtonStyle(itemModel),
                            modifier = Modifier.weight(1f).padding(0.dp)
                                .padding(
                                    start = dimensionResource(R.dimen._3sdp),
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 0.dp,
                                ),
                            onClick = remember(onClick) { TabSelectedForwarder(onClick) }
                        )
                    }
                } else {
                    // Keeps the single button at half width
                    Spacer(
                        modifier = Modifier.fillMaxWidth()
                            .height(0.dp)
                            .weight(1f)
                            .padding(0.dp)
                            .padding(
                                start = dimensionResource(R.dimen._3sdp),
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 0.dp,
                            )
                    )
                }
            }
        }
    }
}
