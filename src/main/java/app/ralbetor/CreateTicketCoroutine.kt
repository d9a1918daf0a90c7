/*
 * Builds a NewTicket from the current state model and the interactor's fields, sends it through
 * the API, and reports the new ticket id to the listener on the main dispatcher. isTicketCreating
 * is set before the request and reset only on failure. loadJob is cleared whatever the outcome.
 */
package app.ralbetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.NewTicket

internal suspend fun RalbeTorInteractor.createTicket() {

    // With no state model yet, nothing is sent and loadJob is left untouched.
    val model = stateFlow.value ?: return
    stateFlow.value = model.copy(isTicketCreating = true)

    try {
        val api = this.api
        // Each !! throws when a required field is unset, so a missing value goes down the error
        // path like a failed request.
        val originId = pickupAddressId!!
        val origin = model.origin!!
        val destinationId = dropoffAddressId!!
        val destination = model.destination!!
        val datetime = formatDateTime()
        val cost = this.cost!!
        val comment = model.comment
        val car = selectedCar!!
        val tags = tags?.joinToString(",")

        val ticketData = NewTicket(originId, origin, destinationId, destination, datetime, cost, comment, car, tags)
        val ticket = api.createTicket(ticketData)
        withContext(Dispatchers.Main) {
            listener?.onIdSelected(ticket.id)
            currentRouter().canGoBack()
            true
        }
    } catch (e: Exception) {
        e.printStackTrace()
        stateFlow.value = model.copy(isTicketCreating = false)
        currentRouter().showCreateTicketError()
    } finally {
        loadJob = null
    }
}
