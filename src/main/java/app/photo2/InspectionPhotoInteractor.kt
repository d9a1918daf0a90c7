/*
 * Drives the inspection photo screen: it asks for camera permission, reacts to the result and
 * turns a captured picture into a compressed file for the caller. A granted permission is
 * signalled on resultFlow. A denial either closes the screen or shows a dialog that leads to app
 * settings. Captured photos go through the lazily created PhotoFileProcessor, and then, on the
 * main thread, the screen is dismissed and the listener gets the request code with the new path.
 * Camera work uses a single-thread executor, which is shut down when the scope is cancelled.
 */
package app.photo2

import android.Manifest
import app.filter.SearchFilter
import app.mvp.BaseController
import app.mvp.router
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class InspectionPhotoInteractor(
  override val requestCode: Byte,
  private val processor: Lazy<PhotoFileProcessor>,
  private val callback: PhotoSaveListener,
) : BaseController(),
  InspectionPhotoPresenter {
  interface PhotoSaveListener {
    fun onPhotoSaved(
      requestCode: Byte,
      fileUri: String,
    )
  }

  /**
   * Created on first read; the single thread keeps camera tasks in submission order.
   */
  private val cameraExecutor = lazy(CameraExecutorFactory)

  /**
   * Each read asks the processor for a new timestamped name, so a capture should read it once.
   */
  override val originFile: File? get() = processor.value.originFile

  override val executor: Executor get() = cameraExecutor.value

  /**
   * The one-slot buffer lets tryEmit succeed from non-suspending code while a collector is busy;
   * with no collector, the signal is not kept.
   */
  override val resultFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)

  override fun savePhoto(
    sourcePath: String,
    originName: String,
  ) {
    // Decoding, scaling and file writing run on the calling thread; only the dismissal and the
    // callback move to Main.
    val resultPath =
      processor.value.compressPhoto(
        path = sourcePath,
        originName = originName,
      )
    scope.launch(Dispatchers.Main) {
      requireRouter().dismiss()
      callback.onPhotoSaved(
        requestCode = requestCode,
        fileUri = resultPath,
      )
    }
  }

  override fun cancelScope() {
    // Reading value creates the executor if it was never used, so there is always one to shut
    // down.
    cameraExecutor.value.shutdown()
    super.cancelScope()
  }

  fun handlePermissionResult(
    permissionWasGranted: Boolean,
    shouldShowRequestPermissionRationale: Boolean?,
  ) {
    // Denied with rationale true closes the screen; denied with rationale false or null shows the
    // settings dialog; granted emits on resultFlow.
    when {
      !permissionWasGranted && shouldShowRequestPermissionRationale == true -> {
        requireRouter().dismiss()
      }
      !permissionWasGranted -> requestPermissionRationale(
        router = requireRouter(),
      )
      else -> resultFlow.tryEmit(Any())
    }
  }

  private fun requestPermissionRationale(
    router: InspectionPhotoRouter,
  ) {
    val activity = Navigation.currentActivity
    // When the top activity is not a MainActivity, no dialog is shown and nothing else happens.
    if (activity is MainActivity) {
      val args =
        SearchFilter(
          subtitle = activity.getString(R.string.dialog_camera_permission_message),
          caption = activity.getString(R.string.dialog_enable_location_positive_button),
          note = activity.getString(android.R.string.cancel),
          sortBy =
            OpenAppSettingsAction(
              router = router,
              activity = activity,
            ),
          filter =
            DismissPermissionAction(
              router = router,
            ),
        )
      val dialogRouter =
        DialogFactory.createRouter(
          DialogArgsBuilder.build(router.component as DefaultDialogBuilderProvider, "builder", args),
          "DialogNeedCameraPermission",
        )
      (dialogRouter.interactor as DefaultDialogInteractor).attachRouter(dialogRouter)
      Navigation.push(dialogRouter, true)
    }
  }

  override fun requestPermission() {
    // Fails early when the attached router is not an InspectionPhotoRouter
    requireRouter()
    val activity = Navigation.currentActivity
    if (activity is MainActivity) {
      activity.gpsPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
  }

  /**
   * Throws if the router is null or of another type.
   */
  private fun requireRouter(): InspectionPhotoRouter = router as InspectionPhotoRouter

  private object CameraExecutorFactory : (() -> ExecutorService) {
    override fun invoke() = Executors.newSingleThreadExecutor()
  }
}
