/*
 * Fills a LazyList with a balance row, an optional purse row and one row per button item from the
 * screen state. Button clicks are wrapped as WalletEvent.Navigate events and passed to the
 * supplied onClick.
 */
package app.ui.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import app.wallet.ScreenState
import app.wallet.WalletAction
import app.wallet.WalletEvent

class MoneyListContent(
    private val state: ScreenState,
    private val onClick: (WalletEvent) -> Unit,
    val index: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {

        scope.item {
            BalanceItem(state)(this)
        }

        // The purse row is added only when state.purse is non-null.
        state.purse?.let { content ->
            scope.item {
                PurseItem(content)(this)
            }
        }

        val items = state.buttonItems

        // Row keys come from NameSelector applied to each item; when NameSelector is null, no key
        // function is passed.
        scope.items(
            items.size, NameSelector?.let { selector ->
                { index: Int ->
                    selector.invoke(items[index])
                }
            }) {

            val item = items[it]
            val style = item.toHeaderStyle()
            // Same click handler is reused while onClick stays unchanged
            val onItemClick = remember(onClick) {
                { event: WalletAction ->
                    onClick.invoke(WalletEvent.Navigate(event))
                }
            }
            ItemContent(
                style = style,
                onClick = onItemClick
            )

        }
    }

}
