/*
 * Icon button that calls onBackClick when tapped and draws the shared back-arrow icon.
 */
package inspection

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun BackButtonContent(
    onBackClick: () -> Unit
) = androidx.compose.material.IconButton(
    onClick = { onBackClick() },
    content = BackIconSingletons.backIconLambda
)
