/*
 * Wraps InputFieldBlock in a Card that takes the caller's modifier, so the row items control size
 * and spacing.
 */
package app.withdrawal.ui

import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

@Composable
internal fun inputCard(
    modifier: Modifier,
    text: String,
    hint: String?,
    label: String,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation
) {
    Card(modifier = modifier) {
        // Arguments go by position: label becomes the caption, text the field value, and a null
        // hint becomes an empty placeholder.
        InputFieldBlock(label, text, onValueChange, visualTransformation, hint.orEmpty())
    }
}
