/*
 * Returns the second action's name, or "empty" if null; first is ignored.
 */
package app.ui.list

import app.wallet.WalletAction

internal object StateLabelMapper : (Pair<WalletAction?, WalletAction?>) -> String {
    override fun invoke(p1: Pair<WalletAction?, WalletAction?>) = p1.second?.name ?: "empty"
}
