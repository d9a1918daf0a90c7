/*
 * Adds one lazy-list item with the card-number and sum inputs side by side in a row. Each field
 * reads its value and hint from the state and reports edits as its own action, CardNumberChanged
 * or SumChanged, so the row shows whatever the state holds after the handler runs. The card-number
 * field here is bound to the same state value and action as the one in cardNumberRowItem.
 */
package app.withdrawal.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.withdrawal.WithdrawalAction
import app.withdrawal.WithdrawalInputsState
import com.hivetaxi.driver.ostkovrov.R as AppR
import com.intuit.sdp.R

internal fun LazyListScope.cardSumRowItem(
    state: WithdrawalInputsState,
    onAction: (WithdrawalAction) -> Unit
) {
    item {
        // The right inset is 66sdp against 13sdp on the left, so the pair of fields stops well
        // short of the right edge.
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen._13sdp),
                top = dimensionResource(R.dimen._20sdp),
                end = dimensionResource(R.dimen._66sdp),
                bottom = 0.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both fields take weight(1f) and split the width left after padding equally. The 7sdp
            // end gap here and the 7sdp start gap on the sum field add up to 14sdp between them.
            inputCard(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = dimensionResource(R.dimen._7sdp),
                        bottom = 0.dp
                    )
                    .weight(1f),
                text = state.cardNumber,
                hint = state.cardNumberHint,
                label = stringResource(AppR.string.withdrawal_inputs_card_number_lable),
                onValueChange = { onAction(WithdrawalAction.CardNumberChanged(it)) },
                visualTransformation = CardNumberTransformation()
            )
            // The currency suffix is added only for display, and SumChanged receives the text as
            // typed.
            inputCard(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen._7sdp),
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .weight(1f),
                text = state.sum,
                hint = state.sumHint,
                label = stringResource(AppR.string.withdrawal_inputs_sum_lable),
                onValueChange = { onAction(WithdrawalAction.SumChanged(it)) },
                visualTransformation = CurrencySuffixTransformation(state.currency)
            )
        }
    }
}
