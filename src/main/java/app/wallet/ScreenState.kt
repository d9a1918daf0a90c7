package app.wallet

data class ScreenState(
    val balance: String = "",
    val purse: String? = null,
    val buttonItems: List<WalletAction> = listOf()
) {

    // Button items are compared by count only
    override fun equals(other: Any?): Boolean {
        // For example, [HISTORY] and [WITHDRAWAL] count as equal here when balance and purse
        // match.
        if (other is ScreenState) {
            if (balance == other.balance && purse == other.purse && buttonItems.size == other.buttonItems.size) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
