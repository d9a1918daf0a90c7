/*
 * Debounced click listener on FValidateCallsign's send button; a click runs sendFvPin, the same
 * entry as IME DONE under router code 5.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SendPinClickListener extends DebouncingOnClickListener {
    final FValidateCallsign callsign;

    SendPinClickListener(FValidateCallsign callsign) {
        this.callsign = callsign;
    }

    @Override
    public void doClick(View view) {
        callsign.sendFvPin();
    }
}
