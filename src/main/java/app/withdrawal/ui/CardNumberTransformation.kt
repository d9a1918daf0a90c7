/*
 * Shows up to sixteen characters of card input in groups of four and maps cursor offsets between
 * the raw text and the spaced text. filter trims and spaces the text. CardNumberOffsetMapping
 * shifts each offset by the number of spaces before it, assuming the fixed sixteen-character
 * layout.
 */
package app.withdrawal.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CardNumberTransformation: VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // Input longer than sixteen characters is cut off, so only its first sixteen are shown.
        val trimmed: String = if (text.text.length >= 16)
            text.text.substring(0..15)
        else
            text.text
        // Digits are grouped in fours separated by a space
        var out = ""
        for (i in trimmed.indices) {
            out += trimmed[i]
            // With exactly four characters the result is "1234 ", ending in a space.
            if (i == 3 || i == 7 || i == 11) out += " "
        }

        return TransformedText(
            AnnotatedString(out),
            CardNumberOffsetMapping()
        )
    }

    class CardNumberOffsetMapping : OffsetMapping {
        /**
         * Each space before the cursor adds one, so original offset 10 comes after two spaces and
         * maps to 12. Any offset from 16 up maps to 19, the end of the full spaced text.
         */
        override fun originalToTransformed(offset: Int): Int {
            return when {
                offset >= 16 -> 19
                offset >= 13 -> offset + 3
                offset >= 9 -> offset + 2
                offset >= 5 -> offset + 1
                else -> offset
            }
        }

        /**
         * This reverses the mapping above: transformed offset 5, just past the first space, maps
         * back to 4, and 19 or more clamps to 16.
         */
        override fun transformedToOriginal(offset: Int): Int {
            return when {
                offset >= 19 -> 16
                offset >= 13 -> offset - 3
                offset >= 9 -> offset - 2
                offset >= 5 -> offset - 1
                else -> offset
            }
        }
    }
}
