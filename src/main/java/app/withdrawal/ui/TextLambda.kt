/*
 * Invoking it calls balanceInfo with the captured text and the captured flags with the lowest bit
 * set.
 */
package app.withdrawal.ui

import androidx.compose.runtime.Composer

internal class TextLambda(
    private val text: String,
    private val changedFlags: Int
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        balanceInfo(text, composer, changedFlags or 1)
    }
}
