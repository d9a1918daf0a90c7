/*
 * Builds the camera screen's component from a request code and a save listener, both required.
 * build checks both, and the constructor asks the generated factory for an interactor that reads
 * the code, the listener and the app's context through providers. getBuilder9 gives the permission
 * dialog a new builder.
 */
package app.photo2

import app.component.AppComponent
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider

/**
 * The camera screen's component: one interactor for one photo slot (its request code), reporting
 * the saved photo to the callback; it also hands out the permission dialog's builder.
 */
class InspectionPhotoComponentImpl private constructor(
    app: AppComponent,
    requestCode: Byte,
    callback: InspectionPhotoInteractor.PhotoSaveListener
) : InspectionPhotoComponent {

    /**
     * Created once with the component; the context lookup runs only when its provider's get() is
     * called.
     */
    override val component: InspectionPhotoInteractor = InspectionPhotoInteractorFactory(
        InspectionPhotoModule(), Provider { requestCode }, Provider { callback }, Provider { app.getContext() }
    ).get()

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : InspectionPhotoComponent.Builder {
        // Nullable, so build can tell an unset code from a code of 0.
        private var requestCode: Byte? = null
        private var callback: InspectionPhotoInteractor.PhotoSaveListener? = null

        override fun requestCode(code: Byte): InspectionPhotoComponent.Builder {
            this.requestCode = code
            return this
        }

        override fun callback(callback: InspectionPhotoInteractor.PhotoSaveListener): InspectionPhotoComponent.Builder {
            this.callback = callback
            return this
        }

        // Arguments are evaluated left to right. With neither setter called, the exception names
        // the request code; with only the code set, it names the listener.
        override fun build(): InspectionPhotoComponent = InspectionPhotoComponentImpl(
            app,
            checkNotNull(requestCode) { "Request code must be set" },
            checkNotNull(callback) { "PhotoSaveListener must be set" }
        )
    }
}
