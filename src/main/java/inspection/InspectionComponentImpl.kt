package inspection

import app.component.AppComponent
import app.photo2.InspectionPhotoComponent
import app.photo2.InspectionPhotoComponentImpl
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider

/**
 * The inspection screen's component: one interactor for the given inspection, uploading through
 * the REST helper signed with the session's identity; it also hands out the camera screen's and
 * the dialogs' builders.
 */
class InspectionComponentImpl private constructor(private val app: AppComponent, inspectionId: Long) : InspectionComponent {

    override val component: InspectionInteractor = InspectionFactory(
        InspectionModule(),
        Provider { inspectionId },
        InspectionApiHelperFactory(InspectionModule(), Provider { app.getApiProvider() }, Provider { app.getSessionStore() })
    ).get()

    override fun builder(): InspectionPhotoComponent.Builder = InspectionPhotoComponentImpl.Builder(app)

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : InspectionComponent.Builder {
        private var inspectionId: Long? = null

        override fun inspectionId(inspectionId: Long): InspectionComponent.Builder {
            this.inspectionId = inspectionId
            return this
        }

        override fun build(): InspectionComponent =
            InspectionComponentImpl(app, checkNotNull(inspectionId) { "Inspection id must be set" })
    }
}
