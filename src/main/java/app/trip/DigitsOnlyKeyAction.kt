/*
 * Swaps in a key listener that accepts only the ten ASCII digits, so signs and decimal points
 * cannot be typed.
 */
package app.trip

import android.text.method.DigitsKeyListener
import androidx.appcompat.widget.AppCompatEditText

/**
 * Restricts the edit field to digits.
 */
internal object DigitsOnlyKeyAction : (AppCompatEditText) -> Unit {

    override fun invoke(editText: AppCompatEditText) {
        editText.keyListener = DigitsKeyListener.getInstance("0123456789")
    }
}
