/*
 * Runnable carrying one device state-callback call. run() passes the stored wrapper and
 * CameraDevice to one of three static methods on CameraDeviceCompat.StateCallbackExecutorWrapper,
 * chosen by e.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public final class h_2 implements Runnable {
    // Selects which device state callback run() forwards to
    public final int e;
    public final CameraDeviceCompat.StateCallbackExecutorWrapper f;
    public final CameraDevice g;

    public h_2(CameraDeviceCompat.StateCallbackExecutorWrapper wrapper, CameraDevice device, int callbackType) {
        this.e = callbackType;
        this.f = wrapper;
        this.g = device;
    }

    @Override
    public final void run() {
        // Unknown codes are not rejected: anything other than 0 or 1 reaches the default branch.
        switch (this.e) {
            case 0:
                CameraDeviceCompat.StateCallbackExecutorWrapper.d(this.f, this.g);
                return;
            case 1:
                CameraDeviceCompat.StateCallbackExecutorWrapper.a(this.f, this.g);
                return;
            default:
                CameraDeviceCompat.StateCallbackExecutorWrapper.b(this.f, this.g);
        }
    }
}
