package app.withdrawal

/**
 * The card inputs screen's state: the balance, the typed card number and sum with their hints,
 * whether withdrawing is allowed and whether a request is running.
 */
data class WithdrawalInputsState(
    val balanceText: String,
    val currency: String,
    val cardNumberHint: String,
    val cardNumber: String,
    val sumHint: String,
    val sum: String,
    val isWithdrawEnabled: Boolean,
    val isLoading: Boolean
) {
    val balance: String get() = balanceText
    val canWithdraw: Boolean get() = isWithdrawEnabled
    val amount: String get() = sum
    val account: String get() = cardNumber
}
