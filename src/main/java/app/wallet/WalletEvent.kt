/*
 * Wallet events: refresh, dismiss, or navigate carrying a WalletAction.
 */
package app.wallet

sealed class WalletEvent {
    object Refresh : WalletEvent()
    class Navigate(val type: WalletAction) : WalletEvent()
    object Dismiss : WalletEvent()
}
