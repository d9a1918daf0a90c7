/*
 * Wraps the screen arguments in a (Composer, Int) function that calls withdrawalScreen with them.
 * The Int passed to invoke is ignored.
 */
package app.withdrawal.ui

import androidx.compose.runtime.Composer
import app.withdrawal.ui.model.WithdrawalAction
import app.withdrawal.ui.model.WithdrawalInputsState

internal class CardNumberFieldLambda(
    private val state: WithdrawalInputsState,
    private val enabled: Boolean,
    private val onAction: (WithdrawalAction)->Unit,
    private val changedFlags: Int
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        // The captured flags are passed on with their lowest bit forced on.
        withdrawalScreen(state, enabled, onAction, composer, changedFlags or 1)
    }
}
