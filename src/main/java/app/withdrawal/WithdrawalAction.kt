package app.withdrawal

/**
 * What the card inputs screen sends: the title's back, the withdraw button and each edit.
 */
sealed class WithdrawalAction {
    object TitleCardClicked : WithdrawalAction()
    object WithdrawButtonClicked : WithdrawalAction()
    class CardNumberChanged(val cardNumber: String) : WithdrawalAction()
    class SumChanged(val sum: String) : WithdrawalAction()
}
