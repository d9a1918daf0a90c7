/*
 * Turns a dialog choice into a fleet selection on the registration screen.
 */
package ui.registration;

import android.content.DialogInterface;

import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartRegistration;

public final class RegistrationDialogClickListener implements DialogInterface.OnClickListener {
    public final ActivityStartRegistration activity;

    public RegistrationDialogClickListener(ActivityStartRegistration activityStartRegistration) {
        this.activity = activityStartRegistration;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Forwards which unchanged. It is the item position for list dialogs, but a negative
        // button constant for plain buttons.
        ActivityStartRegistration.onFleetSelected(this.activity, i);
    }
}
