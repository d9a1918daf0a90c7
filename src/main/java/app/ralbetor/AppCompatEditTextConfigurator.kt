/*
 * Function object that sets an edit text to show three lines and allow at most five.
 */
package app.ralbetor

import androidx.appcompat.widget.AppCompatEditText

internal object AppCompatEditTextConfigurator : (AppCompatEditText) -> Unit {
    val instance get() = this


    override fun invoke(editText: AppCompatEditText) {
        editText.run {
            setLines(3)
            setMaxLines(5)
        }
    }
}
