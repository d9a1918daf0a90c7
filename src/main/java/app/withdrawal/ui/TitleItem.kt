/*
 * Adds one lazy-list item that shows CommissionMessage for the state's currency, full width and
 * padded by 13sdp on every side.
 */
package app.withdrawal.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.withdrawal.WithdrawalInputsState
import com.intuit.sdp.R

internal fun LazyListScope.titleItem(state: WithdrawalInputsState) {
    item {
        // The modifier is passed by position as the first argument. wrapContentHeight lets the
        // message take only the height it needs.
        CommissionMessage(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(dimensionResource(R.dimen._13sdp)),
            state.currency
        )
    }
}
