package transfer

import app.component.AppComponent
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider

/**
 * The transfer screen's component: one interactor per component, on the app's bus and driver
 * state; it also hands out the dialogs' builders.
 */
class TransferMoneyComponentImpl private constructor(app: AppComponent) : TransferMoneyComponent {

    override val component: TransferMoneyInteractor =
        TransferMoneyInteractorFactory(TariffSettings(), Provider { app.getBus() }, Provider { app.getDriverState() }).get()

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : TransferMoneyComponent.Builder {
        override fun build(): TransferMoneyComponent = TransferMoneyComponentImpl(app)
    }
}
