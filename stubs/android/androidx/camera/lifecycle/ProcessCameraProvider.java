// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (camera-lifecycle is not
// served, and Robolectric has no camera device): binding a capture use case gives it the camera,
// unbinding takes it away again. Only the members the app calls.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, ImageCapture... useCases) {
        for (ImageCapture useCase : useCases) {
            useCase.bound = true;
        }
    }

    public void unbind(ImageCapture... useCases) {
        for (ImageCapture useCase : useCases) {
            useCase.bound = false;
        }
    }
}
