/*
 * Declares the component for the ticket info screen. It provides the PrinonoTicketInfoInteractor,
 * and it also serves as BuilderProvider and DefaultDialogBuilderProvider, which the interactor
 * relies on when it casts router.component to those types. Its Builder takes a ticket id, a type,
 * an optional client id and an optional listener before build().
 */
package app.ticketinfo

import app.ralbetor.BuilderProvider
import app.mvp.ComponentProvider
import defaultdialog.DefaultDialogBuilderProvider

interface PrinonoTicketInfoComponent :
    ComponentProvider<PrinonoTicketInfoInteractor>,
    BuilderProvider,
    DefaultDialogBuilderProvider {

    interface Builder {

        fun setTicketId(ticketId: Long): Builder

        fun setTicketType(ticketType: Byte): Builder

        fun setClientId(clientId: Long?): Builder

        fun setListener(listener: PrinonoTicketInfoInteractor.TicketClosedListener?): Builder

        fun build(): PrinonoTicketInfoComponent

        /**
         * Each default method below only forwards to one of the four setters and returns that
         * Builder. flag sets the ticket type, ticket sets the client id, and onTicketAccepted sets
         * the listener.
         */
        fun ticketType(ticketType: Byte) = setTicketType(ticketType)

        fun flag(ticketType: Byte) = setTicketType(ticketType)

        fun ticketId(ticketId: Long) = setTicketId(ticketId)

        fun clientId(clientId: Long?) = setClientId(clientId)

        fun ticket(clientId: Long?) = setClientId(clientId)

        fun onTicketAccepted(listener: PrinonoTicketInfoInteractor.TicketClosedListener?) = setListener(listener)

        fun listener(listener: PrinonoTicketInfoInteractor.TicketClosedListener?) = setListener(listener)

    }
}
