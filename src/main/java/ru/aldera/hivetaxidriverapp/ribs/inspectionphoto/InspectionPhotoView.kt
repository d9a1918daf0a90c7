package ru.aldera.hivetaxidriverapp.ribs.inspectionphoto

import android.annotation.SuppressLint
import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.photo2.InspectionPhotoPresenter
import app.photo2.InspectionPhotoRunnable
import app.ui.binding.InspectionPhotoBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

/**
 * Camera screen: asks for the camera permission, opens the camera once it is granted, and the
 * shutter button saves a photo into the file the presenter names, then hands it on to be
 * compressed.
 */
@SuppressLint("ViewConstructor")
class InspectionPhotoView(
    binding: InspectionPhotoBinding,
    viewModel: InspectionPhotoPresenter,
    context: Context
) : BaseFrameLayout<InspectionPhotoBinding, InspectionPhotoPresenter>(binding, viewModel, context) {

    private var imageCapture: ImageCapture? = null

    override fun onCreate() {
        super.onCreate()
        binding.inspectionPhotoButton.isEnabled = false
        binding.inspectionPhotoButton.setOnClickListener { takePhoto() }
        // The permission result arrives on resultFlow; the camera opens on the UI thread.
        observe(viewModel.resultFlow) { post(InspectionPhotoRunnable(this, 0)) }
        viewModel.requestPermission()
    }

    override fun onDestroy() {
        // The camera stays with the activity's lifecycle otherwise; this screen gives it back.
        imageCapture?.let { ProcessCameraProvider.getInstance(context).get().unbind(it) }
        super.onDestroy()
    }

    private fun takePhoto() {
        val capture = imageCapture ?: return
        val file = viewModel.originFile ?: return
        binding.inspectionPhotoButton.isEnabled = false
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            viewModel.executor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    viewModel.savePhoto(file.path, file.name)
                }

                override fun onError(exception: ImageCaptureException) {
                    // The shutter comes back for another try.
                    post(InspectionPhotoRunnable(this@InspectionPhotoView, 1))
                }
            }
        )
    }

    companion object {
        /** The permission is granted: open the camera and enable the shutter. */
        @JvmStatic
        fun onPosted(view: InspectionPhotoView) {
            val capture = ImageCapture.Builder().build()
            val provider = ProcessCameraProvider.getInstance(view.context)
            provider.addListener({
                // Bound to the activity's lifecycle, the capture use case gets the camera.
                provider.get().bindToLifecycle(view.route, CameraSelector.DEFAULT_BACK_CAMERA, capture)
                view.imageCapture = capture
                view.binding.inspectionPhotoButton.isEnabled = true
            }, ContextCompat.getMainExecutor(view.context))
        }

        /** A capture failed: enable the shutter again. */
        @JvmStatic
        fun onPostedDefault(view: InspectionPhotoView) {
            view.binding.inspectionPhotoButton.isEnabled = true
        }
    }
}
