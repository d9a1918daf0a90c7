/*
 * A callable object that sends WalletEvent.Refresh to the wrapped callback each time it is
 * invoked.
 */
package app.ui.list

import app.wallet.WalletEvent

internal class ClickAction(private val onClick: (WalletEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onClick(WalletEvent.Refresh)
    }
}
