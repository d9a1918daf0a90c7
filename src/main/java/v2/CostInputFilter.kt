/*
 * Input filter that rejects any inserted text once the field already holds more than nine
 * characters.
 */
package v2

import android.text.InputFilter
import android.text.Spanned

internal class CostInputFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        return if (dest != null && dest.length > 9) "" else source ?: ""
    }
}
