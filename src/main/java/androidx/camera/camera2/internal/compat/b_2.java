/*
 * Runnable used by two callback wrappers. Kind 0 sends the int f with a CameraCaptureSession to
 * CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.c. Any other kind sends it with a
 * CameraDevice to CameraDeviceCompat.StateCallbackExecutorWrapper.c.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

public final class b_2 implements Runnable {
    // Selects which wrapper run() forwards to
    public final int e;
    /**
     * g and h are typed Object because their real types depend on e, so the casts in run() throw
     * ClassCastException if the creator pairs a kind with the wrong objects.
     */
    public final Object g;
    public final Object h;
    public final int f;

    public b_2(Object target, Object argument, int state, int kind) {
        this.e = kind;
        this.g = target;
        this.h = argument;
        this.f = state;
    }

    @Override
    public final void run() {
        switch (this.e) {
            case 0:
                CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.c((CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper) this.g, (CameraCaptureSession) this.h, this.f);
                return;
            default:
                CameraDeviceCompat.StateCallbackExecutorWrapper.c((CameraDeviceCompat.StateCallbackExecutorWrapper) this.g, (CameraDevice) this.h, this.f);
        }
    }
}
