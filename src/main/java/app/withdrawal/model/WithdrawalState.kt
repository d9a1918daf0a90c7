package app.withdrawal.model

/**
 * The withdrawal sheet's state: the formatted amount that can be withdrawn.
 */
data class WithdrawalState(val amount: String) {
    fun description(): String = amount
}
