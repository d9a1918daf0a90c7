/*
 * Reacts to a tap on the destination filter. CLEAR drops the stored destination id and name, nulls
 * the destination in the first list row when that row is a Filter, then reloads. Any other action
 * opens the address picker on the main thread.
 */
package app.obnobex

import app.tickets.Content
import obnobex.ObnoBexInteractor
import app.tickets.ListEntry
import app.tickets.SelectionAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DestinationClickCoroutine(
    private val action: SelectionAction,
    private val interactor: ObnoBexInteractor,
) {
    suspend fun run() {
        if (action == SelectionAction.CLEAR) {
            interactor.destinationId = null
            interactor.destinationName = null
            // Throws unless the state is Content with at least one item.
            val item = (interactor.ticketsState.value as Content).items[0] as ListEntry
            if (item is ListEntry.Filter) {
                interactor.updateFirstItem(item.copy(destination = null))
            }
            interactor.refreshAll()
        } else {
            withContext(Dispatchers.Main) {
                val destination = interactor.locationController.marker ?: interactor.locationController.userMarker
                if (destination == null) {
                    interactor.router.showLocationError()
                } else {
                    interactor.router.showAddresses(1, destination)
                }
            }
        }
    }
}
