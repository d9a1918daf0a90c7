/*
 * Sends every selected action on to the handler as a WalletEvent.Navigate event.
 */
package app.ui.list

import app.wallet.WalletAction
import app.wallet.WalletEvent

internal class TabSelectedForwarder(private val action: (WalletEvent) -> Unit): (WalletAction) -> Unit {
    override fun invoke(type: WalletAction) {
        action(WalletEvent.Navigate(type))
    }
}
