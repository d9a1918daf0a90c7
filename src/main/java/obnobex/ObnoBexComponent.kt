package obnobex

import app.datepicker.DatePickerBuilderProvider
import app.mvp.ComponentProvider
import app.prinono.tickettags.PrinonoTicketTagsBuilderProvider
import app.ralbetor.BuilderProvider
import app.selribex.SelriBexComponent
import app.ticketinfo.ComponentBuilderProvider
import lornera.LorneRaBuilderProvider
import timepicker.TimePickerBuilderProvider

/**
 * The ticket board's component: its interactor, and the builders of the screens it opens (create
 * ticket, ticket info, addresses, my tickets, date, time and tag pickers).
 */
interface ObnoBexComponent :
    ComponentProvider<ObnoBexInteractor>,
    BuilderProvider,
    ComponentBuilderProvider,
    LorneRaBuilderProvider,
    SelriBexComponent,
    DatePickerBuilderProvider,
    TimePickerBuilderProvider,
    PrinonoTicketTagsBuilderProvider {

    interface Builder {
        fun build(): ObnoBexComponent
    }
}
