/*
 * Forwards debounced clicks on the registration toolbar's back button to
 * ActivityRegistration.onBackPressed, so repeated taps cannot skip several steps at once.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BackClickListener extends DebouncingOnClickListener {
    final ActivityRegistration registration;

    BackClickListener(final ActivityRegistration registration) {
        this.registration = registration;
    }

    @Override public void doClick(View v) {
        registration.onBackPressed();
    }
}
