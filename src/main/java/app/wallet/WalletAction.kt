/*
 * Lists the five actions a wallet screen can offer.
 */
package app.wallet

enum class WalletAction {
    ADD_BALANCE, SEND_MONEY, HISTORY, TRANSACTIONS, WITHDRAWAL
}
