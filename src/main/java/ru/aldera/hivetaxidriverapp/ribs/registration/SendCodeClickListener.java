/*
 * Passes debounced clicks on the send button to sendCode, so a double tap does not submit the same
 * code twice.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SendCodeClickListener extends DebouncingOnClickListener {
    final ActivityStartHiveTaxiDriverApp activity;

    SendCodeClickListener(ActivityStartHiveTaxiDriverApp activity) {
        this.activity = activity;
    }

    @Override public void doClick(View v) {
        activity.sendCode();
    }
}
