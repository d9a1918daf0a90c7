/*
 * Forwards title, subtitle, amount and modifier unchanged to AmountLabel, in the same order.
 */
package app.ui.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LabelWrapper(
    title: String,
    subtitle: String,
    amount: Long,
    modifier: Modifier,
) = AmountLabel(title, subtitle, amount, modifier)
