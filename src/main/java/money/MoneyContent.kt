package money

import androidx.compose.runtime.Composable
import app.ui.list.ColumnWrapper
import app.wallet.ScreenState
import app.wallet.WalletEvent

/** The wallet screen as MoneyView shows it. */
@Composable
fun content(state: ScreenState, action: (WalletEvent) -> Unit) = ColumnWrapper(state, action)
