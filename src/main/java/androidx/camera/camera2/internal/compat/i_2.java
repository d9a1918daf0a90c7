/*
 * Runnable carrying one camera-availability callback call. run() passes the stored wrapper and
 * camera id string to CameraManagerCompat.AvailabilityCallbackExecutorWrapper.c when e is 0, and
 * to its method b for every other value.
 */
package androidx.camera.camera2.internal.compat;

public final class i_2 implements Runnable {
    // Selects which availability callback run() forwards to
    public final int e;
    public final CameraManagerCompat.AvailabilityCallbackExecutorWrapper f;
    public final String g;

    public i_2(CameraManagerCompat.AvailabilityCallbackExecutorWrapper wrapper, String cameraId, int callbackType) {
        this.e = callbackType;
        this.f = wrapper;
        this.g = cameraId;
    }

    @Override
    public final void run() {
        switch (this.e) {
            case 0:
                CameraManagerCompat.AvailabilityCallbackExecutorWrapper.c(this.f, this.g);
                return;
            default:
                CameraManagerCompat.AvailabilityCallbackExecutorWrapper.b(this.f, this.g);
        }
    }
}
