package app.wallet

data class ScreenState(
    val balance: String = "",
    val purse: String? = null,
    val buttonItems: List<WalletAction> = listOf()
) {

    // Button items are compared element by element
    override fun equals(other: Any?): Boolean {
        // For example, [HISTORY] and [WITHDRAWAL] count as different here even when balance and purse
        // match.
        if (other is ScreenState) {
            if (balance == other.balance && purse == other.purse && buttonItems == other.buttonItems) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return 31 * (31 * balance.hashCode() + (purse?.hashCode() ?: 0)) + buttonItems.hashCode()
    }
}
