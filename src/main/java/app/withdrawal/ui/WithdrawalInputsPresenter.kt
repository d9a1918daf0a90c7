/*
 * The view uses this contract to read the withdrawal form state and to send actions.
 */
package app.withdrawal.ui

import app.mvp.InteractorContract
import app.withdrawal.WithdrawalAction
import app.withdrawal.WithdrawalInputsState
import kotlinx.coroutines.flow.StateFlow

interface WithdrawalInputsPresenter: InteractorContract {
    val state: StateFlow<WithdrawalInputsState>
    fun onAction(action: WithdrawalAction)

    /**
     * Default method that forwards straight to onAction.
     */
    fun action(action: WithdrawalAction) = onAction(action)
}
