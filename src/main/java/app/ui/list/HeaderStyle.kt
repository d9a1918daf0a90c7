/*
 * Carries what one wallet action row needs to draw: the WalletAction it stands for, an icon
 * vector, a title and font settings.
 */
package app.ui.list

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import app.wallet.WalletAction

class HeaderStyle(
    val item: WalletAction,
    val icon: ImageVector,
    val title: String,
    val font: FontFamily,
    val fontSize: TextUnit,
    val lineHeight: Color,
    val letterSpacing: Color
)
