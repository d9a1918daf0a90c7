/*
 * Adds one lazy-list item that renders BalanceInfo with the state's balance, the same as
 * primaryHeaderItem.
 */
package app.withdrawal.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.withdrawal.WithdrawalInputsState

internal fun LazyListScope.secondaryHeaderItem(state: WithdrawalInputsState) {
    item {
        BalanceInfo(state.balance)
    }
}
