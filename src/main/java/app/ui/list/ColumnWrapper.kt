/*
 * Forwards the state and event callback unchanged to WalletScreen.
 */
package app.ui.list

import androidx.compose.runtime.Composable
import app.wallet.ScreenState
import app.wallet.WalletEvent

@Composable
internal fun ColumnWrapper(
    state: ScreenState,
    onClick: (WalletEvent) -> Unit,
) = WalletScreen(state, onClick)
