/*
 * Holds a modifier and a text and, when invoked with a Composer, calls commissionMessage with them
 * and the captured flags with the lowest bit set.
 */
package app.withdrawal.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ModifierTextLambda(
    private val modifier: Modifier,
    private val text: String,
    private val changedFlags: Int
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        commissionMessage(modifier, text, composer, changedFlags or 1)
    }
}
