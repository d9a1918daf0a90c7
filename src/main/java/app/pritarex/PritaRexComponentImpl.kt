package app.pritarex

import app.component.AppComponent
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider

/**
 * The driver plans screen's component: one interactor per component, on the app's driver state,
 * config and bus; it also hands out the confirmation dialogs' builders.
 */
class PritaRexComponentImpl private constructor(app: AppComponent) : PritaRexComponent {

    override val component: PritaRexInteractor = PritaRexInteractorFactory(
        PritaRexStub(), Provider { app.getDriverState() }, Provider { app.getAppConfig() }, Provider { app.getBus() }
    ).get()

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : PritaRexComponent.Builder {
        override fun build(): PritaRexComponent = PritaRexComponentImpl(app)
    }
}
