/*
 * Negative-button handler for a dialog that closes the whole inspection photo screen by dismissing
 * its router.
 */
package app.photo2

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoRouter

internal class DismissPermissionAction(
  private val router: InspectionPhotoRouter,
) : DefaultDialogInteractor.NegativeButtonListener {
  override fun onClick() {
    router.dismiss()
  }
}
