/*
 * Forwards the state and item click callback unchanged to WalletListContent.
 */
package app.ui.list

import androidx.compose.runtime.Composable
import app.wallet.ScreenState
import app.wallet.WalletEvent

@Composable
internal fun ListScreenWrapper(
    state: ScreenState,
    onItemClick: (WalletEvent) -> Unit,
) = WalletListContent(state, onItemClick)
