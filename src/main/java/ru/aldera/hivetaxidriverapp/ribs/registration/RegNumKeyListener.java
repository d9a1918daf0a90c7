/*
 * Applies keys from the custom on-screen keyboard to the focused registration number field. It
 * tells FRegStep2 when the text is cleared or shortened, when it reaches a separator position of
 * the mask, and when the keyboard is closed. The mask given by RegNumKeyboard decides where
 * separators fall, and the selected entry's registrationId switches a few special cases. After
 * most keys the fragment's textStepTwoRegNum mirrors the field text.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

final class RegNumKeyListener implements KeyboardView.OnKeyboardActionListener {

    final RegNumKeyboard keyboard;
    final String mask;

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        View view = keyboard.activity.getWindow().getCurrentFocus();

        // The class must be exactly AppCompatEditText: subclasses and other focused views are
        // ignored and get no mirror update.
        if (view != null && view.getClass() == AppCompatEditText.class) {
            EditText editText = (EditText) view;
            Editable editable = editText.getText();
            // The cursor position; inserts and deletes happen here.
            int start = editText.getSelectionStart();

            switch (primaryCode) {
                case 55006: // custom "clear" key of the layout
                    if (editable != null) {
                        editable.clear();
                        keyboard.fragment.onNumberCleared();
                    }
                    break;

                case Keyboard.KEYCODE_DELETE:
                    if (editable != null && start > 0) {
                        // For registration 974, a delete on 7-character text clears it fully and
                        // returns before the mirror text is updated.
                        if (keyboard.activity.state.selectedNumber.registrationId == 974 && editText.getText().length() == 7) {
                            editable.clear();
                            keyboard.fragment.onNumberCleared();
                            return;
                        }

                        // Removes the one character before the cursor.
                        editable.delete(start - 1, start);

                        // onNumberShortened gets the length after that one deletion, before any
                        // trailing dash is removed below.
                        int len = editable.length();
                        if (len > 0) {
                            keyboard.fragment.onNumberShortened(len);
                        } else if (len == 0) {
                            keyboard.fragment.onNumberCleared();
                        }

                        // With the cursor at the end, a dash left last is removed too, so "AB-C"
                        // becomes "AB-" and then "AB".
                        if (len > 0 && "-".equals(String.valueOf(editable.charAt(len - 1)))) {
                            int selectionStart = editText.getSelectionStart();
                            editable.delete(selectionStart - 1, selectionStart);
                        }

                        // Spaces at both ends are trimmed, and the cursor moves to the end
                        // wherever it was.
                        editText.setText(editable.toString().trim());
                        editText.setSelection(editText.getText().length());
                    } else {
                        // Reached with the cursor at position 0 or a null editable: the field is
                        // emptied and onNumberCleared is not called.
                        editText.setText("");
                        editText.setSelection(editText.getText().length());
                    }
                    break;

                case Keyboard.KEYCODE_CANCEL:
                    keyboard.hideKeyboard();
                    keyboard.fragment.onKeyboardHidden();
                    break;

                default:
                    // Any other key code is inserted at the cursor as one character.
                    editable.insert(start, Character.toString((char) primaryCode));

                    int len = editable.length();
                    int maskLen = mask.length();

                    // A separator is signalled when the mask has a dash right after the new text,
                    // unless the mask contains "#-#" or "U-U". Example: with mask "UU-####",
                    // typing the second character gives len 2, and mask.charAt(2) is '-', so the
                    // signal fires.
                    if (len < maskLen && "-".equals(String.valueOf(mask.charAt(len))) && !mask.contains("#-#") && !mask.contains("U-U")) {
                        keyboard.fragment.onSeparatorReached();
                    } else {
                        // A space in the mask at the new length also counts as a separator
                        // position, subject to the exceptions below.
                        if (len < maskLen
                                && " ".equals(String.valueOf(mask.charAt(len)))) {

                            boolean isKazService = keyboard.activity.state.selectedNumber.registrationId == 417L;
                            String numberType = keyboard.activity.state.selectedNumber.colorName;

                            // Registration 417 with these number types skips the signal below
                            // length 4. It leaves the switch, so textStepTwoRegNum is still updated.
                            if (isKazService && len < 4 && ("## ### UU".equals(numberType) || "## ### UUU".equals(numberType))) {
                                break;
                            }

                            // No signal for registration 860 at length 2 with a 10-character mask,
                            // or for 980 at length 3 with a 9-character mask.
                            boolean condition860 = len == 2 && maskLen == 10 && keyboard.activity.state.selectedNumber.registrationId == 860L;
                            boolean condition980 = len == 3 && maskLen == 9   && keyboard.activity.state.selectedNumber.registrationId == 980L;

                            if (!condition860 && !condition980) {
                                keyboard.fragment.onSeparatorReached();
                            }

                        }
                    }
            }

            keyboard.fragment.textStepTwoRegNum.setText(editText.getText().toString());
        }
    }

    /**
     * Swipe, press, release and text callbacks are not used by this keyboard and do nothing.
     */
    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeUp() {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void onPress(int arg0) {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void onRelease(int primaryCode) {
    }

    @Override
    public final void onText(CharSequence text) {
    }

    RegNumKeyListener(RegNumKeyboard keyboard, String mask) {
        this.keyboard = keyboard;
        this.mask = mask;
    }
}
