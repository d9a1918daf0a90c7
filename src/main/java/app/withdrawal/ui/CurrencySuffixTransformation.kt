/*
 * Shows a non-empty amount followed by a space and the currency, while keeping the cursor inside
 * the typed digits.
 */
package app.withdrawal.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CurrencySuffixTransformation(private val currency: String): VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val txt: String = if (text.text.isNotEmpty())
            text.text + " " + currency
        else
            text.text

        return TransformedText(
            AnnotatedString(txt),
            CurrencySuffixOffsetMapping(text.text.length)
        )
    }

    class CurrencySuffixOffsetMapping(private val originalLength: Int = Int.MAX_VALUE) : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            // The suffix comes after the typed text, so offsets within the original text are
            // unchanged.
            return offset
        }

        override fun transformedToOriginal(offset: Int): Int {
            // Offsets inside the suffix clamp to the end of the typed text, so for "150", offset 6
            // maps to 3. The default Int.MAX_VALUE turns clamping off.
            return minOf(offset, originalLength)
        }
    }
}
