/*
 * Provides one shared activity-result callback that accepts an ActivityResult and does nothing
 * with it, for launchers whose outcome needs no handling.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class EmptyResultCallback implements ActivityResultCallback {
    public static final EmptyResultCallback INSTANCE = new EmptyResultCallback();

    private EmptyResultCallback() {}

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // the result is ignored
    }
}
