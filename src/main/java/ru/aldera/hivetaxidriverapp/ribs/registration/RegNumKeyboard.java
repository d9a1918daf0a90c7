/*
 * Puts a custom KeyboardView in place of the system keyboard for the registration number field of
 * step 2. The constructor loads the given key layout and attaches a RegNumKeyListener built with
 * the mask. bindField then shows the custom keyboard when the field gains focus or is clicked, and
 * hides it when focus leaves. Both views are looked up on the fragment's activity, so the fragment
 * must already be attached to an ActivityRegistration holding them.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hivetaxi.driver.ostkovrov.R;

import ui.registration.NoKeyboardTouchListener;

final class RegNumKeyboard {
    ActivityRegistration activity;
    private KeyboardView keyboardView;
    FRegStep2 fragment;

    RegNumKeyboard(FRegStep2 fragment, int keyboardRes, String mask) {
        this.fragment = fragment;
        activity = (ActivityRegistration) fragment.getActivity();

        this.keyboardView = activity.findViewById(R.id.keyboardview);
        Keyboard keyboard = new Keyboard(activity, keyboardRes);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new RegNumKeyListener(this, mask));

        // Keeps the system soft keyboard hidden for the whole window.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Shows the custom keyboard and closes any system keyboard that opened for the field.
     */
    private void onFieldFocused(View v) {
        fragment.onKeyboardShown();
        fragment.activityKeyboardview.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);

        if (v != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(ActivityRegistration.INPUT_METHOD_SERVICE);

            if (im != null) {
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    final void hideKeyboard() {
        fragment.activityKeyboardview.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    public final void bindField() {
        EditText mEditText = activity.findViewById(R.id.step_two_reg_num);

        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onFieldFocused(v);
            } else {
                hideKeyboard();
            }
        });

        // A click on a field that already has focus fires no focus change, so the keyboard is
        // shown from here too.
        mEditText.setOnClickListener(v -> onFieldFocused(v));

        mEditText.setOnTouchListener(NoKeyboardTouchListener.INSTANCE);

        int inType = mEditText.getInputType();
        // The OR keeps the existing input type and adds only the no-suggestions flag.
        mEditText.setInputType(inType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
}
