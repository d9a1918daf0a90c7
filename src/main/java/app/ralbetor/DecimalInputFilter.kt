/*
 * Rejects keystrokes by returning an empty string, otherwise keeps the typed text.
 */
package app.ralbetor

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {

        when {
            dest == null || dest.isEmpty() -> {
                if ("0" == source?.toString() || "." == source?.toString() || "," == source?.toString())
                    return ""
            }
            else -> {
                // The check reads the end of the current text, not the edit position. For example,
                // "12.50" has '.' at index 2 and blocks any further input, while "12.5" is still
                // allowed.
                val ch = dest.getOrNull(dest.length - 3) // at most two digits after the decimal separator
                if (ch == '.' || ch == ',' || dest.length > 6) // at most seven characters
                    return ""
            }
        }
        return source ?: ""
    }
}
