/*
 * Builds the ticket board's interactor from the app component and serves as the source of builders
 * for the screens the board opens. Each builder getter returns a fresh builder, so state set on
 * one builder never reaches another.
 */
package obnobex

import app.component.AppComponent
import app.datepicker.DatePickerComponent
import app.datepicker.DatePickerComponentImpl
import app.prinono.tickettags.PrinonoTicketTagsComponentImpl
import app.prinono.tickettags.PrinonoTicketTagsContract
import app.ralbetor.RalbeTorBuilder
import app.ralbetor.RalbeTorComponentImpl
import app.selribex.SelriBexApi
import app.selribex.SelriBexComponentImpl
import app.ticketinfo.PrinonoTicketInfoComponent
import app.ticketinfo.PrinonoTicketInfoComponentImpl
import lornera.LorneRaComponent
import lornera.LorneRaComponentImpl
import timepickerdi.TimePickerComponent
import timepickerdi.TimePickerComponentImpl

/**
 * The ticket board's component: one interactor on the driver's PrinonoApi, the app's config and
 * location; it hands out the builders of the screens the board opens.
 */
class ObnoBexComponentImpl private constructor(private val app: AppComponent) : ObnoBexComponent {

    /**
     * Created once, when the component is constructed, and the session identity and secret are
     * read at that moment.
     */
    override val component: ObnoBexInteractor = ObnoBexInteractor(
        app.getApiProvider().getPrinonoApi(app.getSessionStore().getIdentity(), app.getSessionStore().getSecret()),
        app.getAppConfig(), app.getLocationController()
    )

    /**
     * This is a getter, not a stored value: every read makes a new builder tied to the same app
     * component.
     */
    override val builder12: RalbeTorBuilder.Builder get() = RalbeTorComponentImpl.Builder(app)

    override val ticketInfoBuilder: PrinonoTicketInfoComponent.Builder get() = PrinonoTicketInfoComponentImpl.Builder(app)

    override val builder10: LorneRaComponent.Builder get() = LorneRaComponentImpl.Builder(app)

    override val historyBuilder: SelriBexApi.Builder get() = SelriBexComponentImpl.Builder(app)

    /**
     * The date, time and tag builders take no app component.
     */
    override fun createBuilder(): DatePickerComponent.Builder = DatePickerComponentImpl.Builder()

    override fun timePickerBuilder(): TimePickerComponent.Builder = TimePickerComponentImpl.Builder()

    override fun getBuilder(): PrinonoTicketTagsContract.PrinonoTicketTagsBuilder = PrinonoTicketTagsComponentImpl.Builder()

    class Builder(private val app: AppComponent) : ObnoBexComponent.Builder {
        override fun build(): ObnoBexComponent = ObnoBexComponentImpl(app)
    }
}
