package app.withdrawal.model

/**
 * What the withdrawal sheet sends: its button (on to the card inputs) or the sheet's collapse.
 */
sealed class WithdrawalAction {
    object Back : WithdrawalAction()
    object Close : WithdrawalAction()
}
