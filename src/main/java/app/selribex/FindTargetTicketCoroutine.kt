package app.selribex

import app.coroutine.CoroutineLauncher
import app.item.Item
import kotlinx.coroutines.internal.q_2

// Highlights the ticket with the given id for three seconds, then clears the selection on the main dispatcher.
suspend fun findTargetTicket(interactor: SelriBexInteractor, ticketId: Long) {
    // When no ticket with this id exists, this returns early and the selection is not cleared.
    val item = interactor.items.firstOrNull { it.getItemId() == ticketId }
    val ticket = item as? Item.Ticket
    if (ticket == null) {
        return
    }
    run {
        val ticketIndex = interactor.items.indexOf(ticket)
        interactor.items[ticketIndex] = ticket.copy(isNewItem = true)
        interactor.stateFlow.emit(Pair(ticketIndex, true))
        CoroutineLauncher.delay(3000L)
        // The ticket is looked up again after the delay because the list may have changed while
        // suspended. If the ticket is gone, only the selection is cleared.
        val target = interactor.items.firstOrNull {
            it.getItemId() == ticketId
        }
        val targetTicket = target as? Item.Ticket
        if (targetTicket != null) {
            val finalIndex = interactor.items.indexOf(targetTicket)
            interactor.items[finalIndex] = targetTicket.copy(isNewItem = false)
            interactor.stateFlow.emit(
                Pair(finalIndex, false)
            )
        }
    }

    CoroutineLauncher.withContext(q_2.a) {
        interactor.clearSelectedTicketId()
    }
}
