/*
 * Component for the RalbeTor screen. It provides the interactor together with builders for the
 * child screens it can open. Its Builder takes an optional id callback and an optional ticket
 * draft before build(), and build() returns the component itself.
 */
package app.ralbetor

import timepicker.TimePickerBuilderProvider as ConfigBuilderProvider
import app.datepicker.DatePickerBuilderProvider
import app.editdialog.EditDialogBuilderProvider
import app.prinono.HasPrinonoCarsBuilder
import app.prinono.tickettags.PrinonoTicketTagsBuilderProvider
import app.mvp.ComponentProvider
import lornera.LorneRaBuilderProvider

interface RalbeTorBuilder :
        ComponentProvider<RalbeTorInteractor>,
        LorneRaBuilderProvider,
        DatePickerBuilderProvider,
        ConfigBuilderProvider,
        EditDialogBuilderProvider,
        HasPrinonoCarsBuilder,
        PrinonoTicketTagsBuilderProvider {

    interface Builder {

        fun setListener(listener: RalbeTorInteractor.IdCallback?): Builder

        fun setDependencies(ticketDraft: RalbeTorInteractor.TicketDraft?): Builder

        fun build(): RalbeTorBuilder

        /**
         * draft, setDraft and idCallback are alternate names that just delegate to setDependencies
         * or setListener and return the same Builder.
         */
        fun draft(ticketDraft: RalbeTorInteractor.TicketDraft?) = setDependencies(ticketDraft)

        fun setDraft(ticketDraft: RalbeTorInteractor.TicketDraft?) = setDependencies(ticketDraft)

        fun idCallback(listener: RalbeTorInteractor.IdCallback?) = setListener(listener)

    }

}
