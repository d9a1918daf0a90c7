/*
 * Styler that does nothing to the edit text it gets, leaving it as is.
 */
package app.editdialog

import androidx.appcompat.widget.AppCompatEditText

/**
 * Значение по умолчанию для [EditDialogConfig.editTextStyler]
 */
internal object DefaultEditTextStyler : (AppCompatEditText) -> Unit {
    override fun invoke(editText: AppCompatEditText) = Unit
}
