/*
 * Function object that maps a wallet action to its name, usable wherever a (WalletAction) ->
 * String is expected.
 */
package app.ui.list

import app.wallet.WalletAction

object NameSelector : (WalletAction) -> String {

    override fun invoke(action: WalletAction): String {
        return action.name
    }
}
