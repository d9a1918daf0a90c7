/*
 * Builds the create-ticket screen's component from an optional draft and an optional id callback.
 * Neither value is checked, so build always succeeds and the interactor's providers may yield
 * null. The constructor asks the generated factory for the interactor. The builder methods and
 * properties each create a new builder; only builder10 passes on the app component, and the rest
 * take nothing.
 */
package app.ralbetor

import app.component.AppComponent
import app.datepicker.DatePickerComponent
import app.datepicker.DatePickerComponentImpl
import app.editdialog.EditDialogComponent
import app.editdialog.EditDialogComponentImpl
import app.prinono.PrinonoCarsComponent
import app.prinono.PrinonoCarsComponentImpl
import app.prinono.tickettags.PrinonoTicketTagsComponentImpl
import app.prinono.tickettags.PrinonoTicketTagsContract
import javax.inject.Provider
import lornera.LorneRaComponent
import lornera.LorneRaComponentImpl
import timepickerdi.TimePickerComponent
import timepickerdi.TimePickerComponentImpl

/**
 * The create-ticket screen's component: one interactor on the driver's PrinonoApi, the app's config
 * and location, with the draft and id callback given to the builder; it also hands out the
 * builders of the address, date, time, cost/comment, car and tag screens.
 */
class RalbeTorComponentImpl private constructor(
    private val app: AppComponent,
    draft: RalbeTorInteractor.TicketDraft?,
    listener: RalbeTorInteractor.IdCallback?
) : RalbeTorBuilder {

    /**
     * The PrinonoApi provider reads the session store's identity and secret each time its get()
     * runs. It therefore uses the values current at that moment, not those current at
     * construction.
     */
    override val component: RalbeTorInteractor = RalbeTorInteractorFactory(
        TariffSettings(), Provider { draft }, Provider { listener },
        Provider { app.getApiProvider().getPrinonoApi(app.getSessionStore().getIdentity(), app.getSessionStore().getSecret()) },
        Provider { app.getAppConfig() }, Provider { app.getLocationController() }
    ).get()

    /**
     * This is a getter: each read makes a new builder.
     */
    override val builder10: LorneRaComponent.Builder get() = LorneRaComponentImpl.Builder(app)

    override fun createBuilder(): DatePickerComponent.Builder = DatePickerComponentImpl.Builder()

    override fun timePickerBuilder(): TimePickerComponent.Builder = TimePickerComponentImpl.Builder()

    override fun editDialogBuilder(): EditDialogComponent.EditDialogBuilder = EditDialogComponentImpl.Builder()

    override fun builder(): PrinonoCarsComponent.Builder = PrinonoCarsComponentImpl.Builder()

    override fun getBuilder(): PrinonoTicketTagsContract.PrinonoTicketTagsBuilder = PrinonoTicketTagsComponentImpl.Builder()

    class Builder(private val app: AppComponent) : RalbeTorBuilder.Builder {
        private var listener: RalbeTorInteractor.IdCallback? = null
        private var draft: RalbeTorInteractor.TicketDraft? = null

        override fun setListener(listener: RalbeTorInteractor.IdCallback?): RalbeTorBuilder.Builder {
            // Null is allowed and is also the default.
            this.listener = listener
            return this
        }

        override fun setDependencies(ticketDraft: RalbeTorInteractor.TicketDraft?): RalbeTorBuilder.Builder {
            // Stores the draft the interactor is given; null is allowed and is the default.
            this.draft = ticketDraft
            return this
        }

        // Passes the draft and the listener exactly as set; either may be null.
        override fun build(): RalbeTorBuilder = RalbeTorComponentImpl(app, draft, listener)
    }
}
