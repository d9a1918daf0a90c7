// Stand-in for CameraX's androidx.camera.core.ImageCaptureException (see ImageCapture).
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(Throwable cause) {
        super(cause);
    }
}
