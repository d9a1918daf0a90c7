/*
 * Lets an EditText react to touches, such as cursor placement, without raising the soft keyboard.
 * A single shared instance is used.
 */
package ui.registration;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class NoKeyboardTouchListener implements View.OnTouchListener {
    public static final NoKeyboardTouchListener INSTANCE = new NoKeyboardTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        // The cast throws ClassCastException if attached to anything but an EditText.
        EditText editText = (EditText) v;
        int inputType = editText.getInputType();
        // Input type 0 (TYPE_NULL) makes the view skip the keyboard while it handles the event.
        // The original type is restored right after, so typing rules stay intact.
        editText.setInputType(0);
        editText.onTouchEvent(motionEvent);
        editText.setInputType(inputType);
        // Returns true to consume the event, which the EditText has already processed itself.
        return true;
    }

    private NoKeyboardTouchListener() {}
}
