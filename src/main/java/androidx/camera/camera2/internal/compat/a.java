/*
 * Runnable that packages one capture-callback call so it can run later. The constructor stores the
 * wrapper, session, request, a result object and a type code. run() casts the result by that code
 * and passes everything to one of three static methods on
 * CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class a implements Runnable {
    // Selects which capture callback run() forwards to
    public final int e;
    public final CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper f;
    public final CameraCaptureSession g;
    public final CaptureRequest h;
    public final Object i;

    public a(CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper, CameraCaptureSession session, CaptureRequest request, Object result, int callbackType) {
        this.e = callbackType;
        this.f = wrapper;
        this.g = session;
        this.h = request;
        this.i = result;
    }

    @Override
    public final void run() {
        // The cast in each branch must match what the creator stored in i: 0 needs a
        // CaptureResult, 1 a TotalCaptureResult, and any other value a CaptureFailure. A mismatch
        // throws ClassCastException when run() executes, not at construction.
        switch (this.e) {
            case 0:
                CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.b(this.f, this.g, this.h, (CaptureResult) this.i);
                return;
            case 1:
                CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.f(this.f, this.g, this.h, (TotalCaptureResult) this.i);
                return;
            default:
                CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper.g(this.f, this.g, this.h, (CaptureFailure) this.i);
        }
    }
}
