/*
 * Adds one lazy-list item that passes the state's balance to BalanceInfo.
 */
package app.withdrawal.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.withdrawal.WithdrawalInputsState

internal fun LazyListScope.primaryHeaderItem(state: WithdrawalInputsState) {
    item {
        BalanceInfo(state.balance)
    }
}
