/*
 * Finds a ticket item by id in the interactor's shared item list, marks it as new and emits its
 * index paired with true on the state flow. After the delay it finds the same id again, unmarks it
 * and emits the index paired with false. The selection is cleared only when a matching ticket was
 * found at the start.
 */
package app.selribex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.item.Item

// Highlights the ticket with the given id for three seconds, then clears the selection on the main dispatcher.
suspend fun findTargetTicket(interactor: SelriBexInteractor, ticketId: Long) {
    val item = interactor.items.firstOrNull { it.itemId == ticketId }
    val ticket = item as? Item.Ticket
    // With no matching ticket the function returns at once, so the selection is not cleared on
    // this path.
    if (ticket == null) {
        return
    }
    run {
        val ticketIndex = interactor.items.indexOf(ticket)
        interactor.items[ticketIndex] = ticket.copy(isNewItem = true)
        interactor.stateFlow.emit(Pair(ticketIndex, true))
        delay(3000L)
        // The item is found again by id after the delay, so the false state goes to the index the
        // ticket holds now rather than the earlier one.
        val target = interactor.items.firstOrNull {
            it.itemId == ticketId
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

    withContext(Dispatchers.Main) {
        interactor.clearSelectedTicketId()
    }
}
