/*
 * Debounced click listener for FValidatePin's back button, calling onPinBask, which shows the
 * callsign fragment.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PinBaskClickListener extends DebouncingOnClickListener {
    final FValidatePin pin;

    PinBaskClickListener(FValidatePin fValidatePinFragment) {
        pin = fValidatePinFragment;
    }

    @Override
    public void doClick(View view) {
        pin.onPinBask();
    }
}
