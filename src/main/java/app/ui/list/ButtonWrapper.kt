/*
 * Passes its arguments unchanged to WalletActionButton, so it is a second name for it.
 */
package app.ui.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.wallet.WalletAction

@Composable
internal fun ButtonWrapper(
    item: HeaderStyle,
    modifier: Modifier,
    onClick: (WalletAction) -> Unit,
) = WalletActionButton(item, modifier, onClick)
