/*
 * Adds one lazy-list item holding a single padded card-number input. Typed text goes out as a
 * CardNumberChanged action, and the shown value is read back from the state, so the field changes
 * only once the state has been updated.
 */
package app.withdrawal.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.withdrawal.WithdrawalAction
import app.withdrawal.WithdrawalInputsState
import com.hivetaxi.driver.ostkovrov.R as AppR
import com.intuit.sdp.R

internal fun LazyListScope.cardNumberRowItem(
    state: WithdrawalInputsState,
    onAction: (WithdrawalAction) -> Unit
) {
    item {
        // There is no bottom padding, so the gap below comes from the next item.
        // CardNumberTransformation changes only what is drawn, and onAction still receives the
        // untransformed text.
        inputCard(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen._13sdp),
                top = dimensionResource(R.dimen._20sdp),
                end = dimensionResource(R.dimen._13sdp),
                bottom = 0.dp
            ),
            text = state.cardNumber,
            hint = state.cardNumberHint,
            label = stringResource(AppR.string.withdrawal_inputs_card_number_lable),
            onValueChange = { onAction(WithdrawalAction.CardNumberChanged(it)) },
            visualTransformation = CardNumberTransformation()
        )
    }
}
