/*
 * Adds the sum field to a lazy list as a single item, reporting each edit as SumChanged. The
 * currency is added only by a visual transformation, so the state's sum stays exactly the text
 * that was typed.
 */
package app.withdrawal.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.withdrawal.WithdrawalAction
import app.withdrawal.WithdrawalInputsState
import com.hivetaxi.driver.ostkovrov.R as AppR
import com.intuit.sdp.R

/**
 * Portrait: the sum alone at full width, under the card number.
 */
internal fun LazyListScope.sumRowItem(
    state: WithdrawalInputsState,
    onAction: (WithdrawalAction) -> Unit
) {
    item {
        inputCard(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen._13sdp),
                top = dimensionResource(R.dimen._20sdp),
                end = dimensionResource(R.dimen._13sdp),
                bottom = 0.dp
            ),
            text = state.sum,
            hint = state.sumHint,
            label = stringResource(AppR.string.withdrawal_inputs_sum_lable),
            onValueChange = { onAction(WithdrawalAction.SumChanged(it)) },
            visualTransformation = CurrencySuffixTransformation(state.currency)
        )
    }
}
