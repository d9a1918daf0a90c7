/*
 * After a pause, looks up one order by id in the interactor's pending, active and completed lists
 * and returns quietly if none holds it. Otherwise it swaps that row for a copy, drops the id from
 * the tracked ids and emits the list's group number with the row's index on the counter flow.
 */
package app.orders

import kotlinx.coroutines.delay

internal class OrderStatusTimer(
    private val interactor: OrdersInteractor,
    private val orderId: Long
) {
    suspend fun run() {
        delay(3000) // wait 3 seconds
        
        val currentOrders = interactor.pendingOrders
        val preOrders = interactor.activeOrders
        val myOrders = interactor.completedOrders

        // The first list holding the id wins, so an id present in more than one list is handled
        // only in the earliest.
        val foundOrder = currentOrders.find { it.id == orderId }
            ?: preOrders.find { it.id == orderId }
            ?: myOrders.find { it.id == orderId }
            ?: return

        // Example: an id found only in activeOrders at index 4 gives group 1, so the pair (1, 4)
        // is emitted.
        val positionGroupIndex = when {
            currentOrders.contains(foundOrder) -> 0
            preOrders.contains(foundOrder) -> 1
            else -> 2
        }

        val targetList = when (positionGroupIndex) {
            0 -> currentOrders
            1 -> preOrders
            else -> myOrders
        }
        val position = targetList.indexOf(foundOrder)
        
        // Replace the order with a copy and drop its id from the tracked ids
        targetList[position] = foundOrder.copy()
        interactor.trackedOrderIds.remove(foundOrder.id)
        
        interactor.counterFlow.emit(Pair(positionGroupIndex, position))
    }
}
