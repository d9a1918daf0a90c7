/*
 * A callable object that, when invoked, passes the WalletAction held in the given HeaderStyle to
 * onSelect.
 */
package app.ui.list

import app.wallet.WalletAction

internal class SelectItemAction(
    private val onSelect: (WalletAction) -> Unit,
    private val item: HeaderStyle,
) :
    () -> Unit {
    override fun invoke() {
        onSelect(item.item)
    }
}
