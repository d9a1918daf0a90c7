/*
 * Dependency component for the inspection photo screen that exposes its interactor and dialog
 * builders; its builder takes a request code and a save listener before build.
 */
package app.photo2

import app.mvp.ComponentProvider
import defaultdialog.DefaultDialogBuilderProvider

interface InspectionPhotoComponent : ComponentProvider<InspectionPhotoInteractor>, DefaultDialogBuilderProvider {

  interface Builder {
    fun requestCode(code: Byte): Builder
    fun callback(callback: InspectionPhotoInteractor.PhotoSaveListener): Builder
    fun build(): InspectionPhotoComponent
  }
}
