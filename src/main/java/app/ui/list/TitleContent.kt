/*
 * Shows the app bar titled with the money_title string. Its back action sends WalletEvent.Refresh
 * through ClickAction.
 */
package app.ui.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.toolbar.AppBar
import app.wallet.WalletEvent
import com.hivetaxi.driver.ostkovrov.R

/**
 * remember keyed on onClick reuses the same ClickAction until the callback changes, so AppBar gets
 * a stable back action.
 */
@Composable
internal fun TitleContent(onClick: (WalletEvent) -> Unit) = AppBar(
    title = stringResource(R.string.money_title),
    onBackPressedAction = remember(onClick) { ClickAction(onClick) }
)
