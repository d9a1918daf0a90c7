package app.withdrawal.ui

import app.di.Provider2
import app.ui.list.MoneyApiFactory
import app.ui.list.MoneyModule
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl

/**
 * The card inputs' component: one interactor per component on the signed money API; it also hands
 * out the dialogs' builders.
 */
class WithdrawalInputsComponentImpl private constructor(app: app.component.AppComponent) : WithdrawalInputsComponent {

    override val component: WithdrawalInputsInteractor = WithdrawalInputsInteractorFactory(
        WithdrawalInputsStability(),
        MoneyApiFactory(MoneyModule(), Provider2 { app.getApiProvider() }, Provider2 { app.getSessionStore() }),
        Provider2 { app.getAppConfig() }
    ).get()

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    class Builder(private val app: app.component.AppComponent) : WithdrawalInputsComponent.Builder {
        override fun build(): WithdrawalInputsComponent = WithdrawalInputsComponentImpl(app)
    }
}
