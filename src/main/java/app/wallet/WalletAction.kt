package app.wallet

/**
 * Values serve both as ScreenState button items and as Navigate targets.
 */
enum class WalletAction {
    TRANSFER, SEND_MONEY, HISTORY, TRANSACTIONS, WITHDRAWAL
}
