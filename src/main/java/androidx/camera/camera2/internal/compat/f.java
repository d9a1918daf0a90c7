/*
 * Runnable carrying one session state-callback call. It holds a wrapper and a
 * CameraCaptureSession, and run() passes both to one of six static methods on
 * CameraCaptureSessionCompat.StateCallbackExecutorWrapper, chosen by e.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class f implements Runnable {
    // Selects which session state callback run() forwards to
    public final int e;
    public final CameraCaptureSessionCompat.StateCallbackExecutorWrapper f;
    public final CameraCaptureSession g;

    public f(CameraCaptureSessionCompat.StateCallbackExecutorWrapper wrapper, CameraCaptureSession session, int callbackType) {
        this.e = callbackType;
        this.f = wrapper;
        this.g = session;
    }

    @Override
    public final void run() {
        // Codes 0 to 4 each map to their own method. Every other value, including negatives, falls
        // to g, so an unknown code is not rejected but handled as the last case.
        switch (this.e) {
            case 0:
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.e(this.f, this.g);
                return;
            case 1:
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.c(this.f, this.g);
                return;
            case 2:
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.d(this.f, this.g);
                return;
            case 3:
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.b(this.f, this.g);
                return;
            case 4:
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.f(this.f, this.g);
                return;
            default:
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.g(this.f, this.g);
        }
    }
}
