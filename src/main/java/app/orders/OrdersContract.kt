/*
 * Lists what the orders interactor offers its view: pending, active and completed order lists;
 * flows for location, map status, order changes, new and cancelled orders, counters, GPS and
 * network events and stand requests; and commands to run a timer, select or cancel an order,
 * dismiss and resume.
 */
package app.orders

import app.geo.GeoPoint2
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import order.model.GpsNetworkStatus
import order.model.MapInfo
import order.model.OrderItem
import order.model.PositionedOrderItem
import order.model.SortOrder
import order.model.StandInfo

interface OrdersContract : InteractorContract {

    val locationFlow: Flow<GeoPoint2?>
    fun startTimer()
    fun stopTimer()
    fun cancelOrder()
    fun selectOrder(id: Long)
    fun dismiss()
    val busyFlag: StateFlow<Boolean?>
    val flags: Array<Boolean>
    val orderUpdates: Flow<SortOrder>
    val orderCount: Int
    val orderStatusFlow: Flow<MapInfo?>
    val currentPosition: GeoPoint2?
    val label: String
    val note: String?
    val pendingOrders: List<OrderItem>
    val activeOrders: List<OrderItem>
    val completedOrders: List<OrderItem>
    val orderChanges: Flow<PositionedOrderItem>
    val newOrdersFlow: Flow<PositionedOrderItem>
    /**
     * OrderStatusTimer emits (group, index) pairs on a flow of this name, with 0 for pending, 1
     * for active and 2 for completed.
     */
    val counterFlow: Flow<Pair<Int, Int>>
    val cancelFlow: Flow<PositionedOrderItem>
    val eventFlow: Flow<GpsNetworkStatus>
    val requestFlow: Flow<StandInfo?>

    fun resume()
}
