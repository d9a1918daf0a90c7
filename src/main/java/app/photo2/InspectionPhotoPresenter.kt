/*
 * Contract the inspection photo view uses to read capture settings, listen for permission results
 * and hand back saved photos.
 */
package app.photo2

import app.mvp.InteractorContract
import kotlinx.coroutines.flow.SharedFlow
import java.io.File
import java.util.concurrent.Executor

interface InspectionPhotoPresenter : InteractorContract {
  val requestCode: Byte

  val originFile: File?

  val executor: Executor

  val resultFlow: SharedFlow<Any>

  fun savePhoto(
    sourcePath: String,
    originName: String,
  )

  fun requestPermission()
}
