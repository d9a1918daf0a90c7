/*
 * Routes the result of an Android activity-result launcher to one of several static handlers on
 * the main activity. The handler is chosen by an integer kind fixed at construction, so one class
 * can serve several launchers.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity;

public final class ActivityResultDispatcher implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ActivityResultDispatcher(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        // The kind must match the launcher this callback was registered with, because the cast
        // depends on it. Kinds 0, 4, 5 and any value outside 0 to 5 expect a Boolean, 2 and 3
        // expect an ActivityResult, and kind 1 ignores the result.
        switch (kind) {
            case 0: MainActivity.onPermissionResult(activity, (Boolean) o); break;
            case 1: MainActivity.handleLocationRationale(activity); break;
            case 2: MainActivity.handleLocationSettingsResult(activity, (ActivityResult) o); break;
            case 3: MainActivity.onSettingsResult(activity, (ActivityResult) o); break;
            case 4: MainActivity.handleStoragePermission(activity, (Boolean) o); break;
            case 5: MainActivity.handleFineLocationPermission(activity, (Boolean) o); break;
            default: MainActivity.handleBackgroundLocationResult(activity, (Boolean) o); break;
        }
    }
}
