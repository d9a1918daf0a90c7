/*
 * Closed set of eleven singleton states. A when over TicketState with a branch for each object
 * needs no else.
 */
package app.ticket

/**
 * The objects carry no data, so states compare by identity.
 */
sealed class TicketState {
    object TicketStateDraft : TicketState()
    object TicketStatePending : TicketState()
    object TicketStateActive : TicketState()
    object TicketStateCompleted : TicketState()
    object TicketStateCancelled : TicketState()
    object TicketStateFailed : TicketState()
    object TicketStateArchived : TicketState()
    object TicketStateExpired : TicketState()
    object TicketStatePaused : TicketState()
    object TicketStateClosed : TicketState()
    object TicketStateUnknown : TicketState()
}
