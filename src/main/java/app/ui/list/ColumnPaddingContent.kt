/*
 * Places the wallet content inside the given padding and picks a layout by orientation: a grid in
 * landscape, a list otherwise.
 */
package app.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.toolbar.isLandscape
import app.wallet.ScreenState
import app.wallet.WalletEvent

@Composable
internal fun ColumnPaddingContent(
    values: PaddingValues,
    state: ScreenState,
    onClick: (WalletEvent) -> Unit,
) = Column(
    modifier = Modifier.padding(values),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Both branches receive the same state and callback, so only the layout differs between
    // orientations.
    if (isLandscape()) {
        WalletGridContent(state, onClick)
    } else {
        ListScreenWrapper(state, onClick)
    }
}
