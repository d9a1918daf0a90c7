/*
 * Keeps an EditText's content in the shape of a MaskFormatter mask: after each edit it formats the
 * whole text, trims it, and writes the result back over the Editable.
 */
package app.mask;

import android.text.Editable;
import android.text.TextWatcher;

/*
 * Класс маски для поля ввода EditText.
 */
public final class MaskTextWatcher implements TextWatcher {

    public MaskTextWatcher(final String mask) {
        this.mask = mask;
    }

    private String mask;
    String lastText = "";

    @Override
    public void beforeTextChanged(final CharSequence sequence, final int i, final int i1, final int i2) {

    }

    @Override
    public void onTextChanged(final CharSequence sequence, final int i, final int i1, final int i2) {

    }

    @Override
    public void afterTextChanged(final Editable editable) {

        final String newText = editable.toString();
        // Replacing the text below re-enters this method; matching lastText stops that second
        // pass.
        if (newText.equals(lastText)) {
            return;
        }

        String message;
        final MaskFormatter maskFormatter = new MaskFormatter(mask);
        maskFormatter.clearPlaceholder();
        message = maskFormatter.format(newText);
        try {
            // cut the text at the placeholder and drop a trailing mask literal
            final int charNumber = message.indexOf(1);
            // With no char 1 present, indexOf returns -1, substring throws, and the catch keeps
            // the full formatted text; an empty cut throws at charAt and stays empty.
            message = message.substring(0, charNumber);
            // Compares the last kept char with the mask char at the same index, so a mask literal
            // isn't left dangling at the end.
            if (message.charAt(message.length() - 1) == mask.charAt(message.length() - 1)) {
                message = message.substring(0, message.length() - 1);
            }

        } catch (final Exception exception) {
            exception.printStackTrace();
        }

        lastText = message;
        editable.replace(0, editable.length(), message);
    }
}
