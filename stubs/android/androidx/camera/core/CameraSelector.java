// Stand-in for CameraX's androidx.camera.core.CameraSelector (see ImageCapture): names the camera
// a use case is bound to. Only the member the app calls.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
