/*
 * Passes debounced clicks on the organisation-code screen's back button to closeApp, so rapid
 * repeated taps trigger it only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CloseClickListener extends DebouncingOnClickListener {
    final ActivityStartHiveTaxiDriverApp activity;

    CloseClickListener(ActivityStartHiveTaxiDriverApp activity) {
        this.activity = activity;
    }

    @Override public void doClick(View v) {
        activity.closeApp();
    }
}
