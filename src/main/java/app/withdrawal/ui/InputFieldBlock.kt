/*
 * Draws one labelled numeric input: a small caption, a single-line text field and an underline,
 * stacked in a padded full-width column. The field is controlled from outside: it shows value and
 * passes every edit to onValueChange without keeping any text of its own. The visual
 * transformation changes only what is drawn, while the decoration box picks the placeholder from
 * the untransformed value.
 */
package app.withdrawal.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.toolbar.robotoRegularFamily
import app.ui.toolbar.successColor
import app.ui.toolbar.textPrimaryColor
import app.ui.toolbar.textSizeSp
import com.intuit.sdp.R

/**
 * Parameter text is the caption above the field, and label is the placeholder drawn inside it.
 * inputCard fills these two slots, in that order, from its own label and hint.
 */
@Composable
internal fun InputFieldBlock(
    text: String,
    value: String,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation,
    label: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(dimensionResource(R.dimen._13sdp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caption uses the success colour at 13sdp, smaller than the 20sdp used for the
        // entered text.
        Text(
            text = text,
            color = successColor(),
            fontSize = textSizeSp(dimensionResource(R.dimen._13sdp)),
            fontFamily = robotoRegularFamily()
        )
        // KeyboardType.Number only asks the soft keyboard for a digit layout. Whatever text
        // arrives is still handed to onValueChange as it is.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            readOnly = false,
            textStyle = TextStyle(
                color = textPrimaryColor(),
                fontSize = textSizeSp(dimensionResource(R.dimen._20sdp)),
                fontFamily = robotoRegularFamily()
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(textPrimaryColor()),
            decorationBox = { innerTextField ->
                // The hint stays visible while nothing has been typed yet.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The test is on the raw value, not on the transformed text shown to the user.
                    if (value.isEmpty()) {
                        Text(
                            text = label,
                            color = textPrimaryColor(),
                            fontSize = textSizeSp(dimensionResource(R.dimen._20sdp)),
                            fontFamily = robotoRegularFamily()
                        )
                    }
                    // This is called after the placeholder, so the editable text is drawn over it
                    // inside the Box. Without this call there would be no visible or editable
                    // field.
                    innerTextField()
                }
            }
        )
        // The underline is 1sdp thick, in the caption's colour, and sits 1sdp below the field. It
        // keeps 7sdp of space before the column's own padding.
        Divider(
            modifier = Modifier.padding(top = dimensionResource(R.dimen._1sdp), bottom = dimensionResource(R.dimen._7sdp)),
            color = successColor(),
            thickness = dimensionResource(R.dimen._1sdp),
            startIndent = 0.dp
        )
    }
}
