/*
 * Contract for the withdrawal screen's model. The screen observes state as a StateFlow and sends
 * user actions back through onAction.
 */
package app.withdrawal

import app.mvp.InteractorContract
import app.withdrawal.model.WithdrawalAction
import app.withdrawal.model.WithdrawalState

import kotlinx.coroutines.flow.StateFlow

interface WithdrawalViewModel : InteractorContract {

    val state: StateFlow<WithdrawalState>
    fun onAction(action: WithdrawalAction)

    fun action(action: WithdrawalAction) = onAction(action)
}
