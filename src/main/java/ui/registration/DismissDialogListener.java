/*
 * A shared, stateless dialog button handler that dismisses the dialog whichever button was
 * pressed. One instance serves every dialog.
 */
package ui.registration;

import android.content.DialogInterface;

import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityLogin;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = ActivityLogin.STATE_PHONE_ENTERING;
        dialog.dismiss();
    }
}
