// Stand-in for CameraX's androidx.camera.core.ImageCapture (camera-core is not served by the
// registry, and Robolectric has no camera device): takePicture writes a plain 640x480 JPEG to the
// output file on the given executor and reports it saved, once the use case is bound to the camera
// (ProcessCameraProvider); unbound, it reports an error, as CameraX does. Only the members the app
// calls.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture {

    /** Set by ProcessCameraProvider while this use case is bound to the camera. */
    public boolean bound;

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> {
            if (!bound) {
                callback.onError(new ImageCaptureException(new IllegalStateException("Not bound to a valid Camera")));
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(options.file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                callback.onError(new ImageCaptureException(e));
                return;
            }
            callback.onImageSaved(new OutputFileResults());
        });
    }
}
