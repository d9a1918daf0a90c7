package app.ui.list

import app.wallet.WalletAction

/**
 * The label is the action's name. A null action gives "empty".
 */
private object StateLabelMapper : (Pair<String, WalletAction?>) -> String {
    override fun invoke(p1: Pair<String, WalletAction?>) = p1.second?.name ?: "empty"
}
