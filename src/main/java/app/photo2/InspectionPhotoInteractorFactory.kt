/*
 * Builds an InspectionPhotoInteractor from fresh provider values on every get. It wraps the photo
 * processor in lazy, so PhotoFileProcessor is created only on first use. The module is only
 * checked for null and is not otherwise used.
 */
package app.photo2

import android.content.Context
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

class InspectionPhotoInteractorFactory(
  private val module: InspectionPhotoModule,
  private val requestCodeProvider: Provider<Byte>,
  private val callbackProvider: Provider<InspectionPhotoInteractor.PhotoSaveListener>,
  private val contextProvider: Provider<Context>,
) : Factory<InspectionPhotoInteractor> {
  override fun get(): InspectionPhotoInteractor {
    val requestCode = requestCodeProvider.get()
    val callback = callbackProvider.get()
    val context = contextProvider.get()
    Objects.requireNonNull(module)
    return InspectionPhotoInteractor(
      requestCode = requestCode,
      processor =
        lazy(
          PhotoProcessorFactory(
            context = context,
          ),
        ),
      callback = callback,
    )
  }
}
