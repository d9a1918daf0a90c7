/*
 * Lists what the view side can ask of the interactor: loading the next page, reading accumulated
 * items, observing updates, and navigating.
 */
package historyorders

import app.mvp.InteractorContract
import historyorderslist.HistoryOrderItem
import kotlinx.coroutines.flow.Flow

interface HistoryOrdersContract : InteractorContract {

    fun loadOrders()

    fun getHistoryItems(): List<HistoryOrderItem>

    fun getItemsFlow(): Flow<Any>

    fun goBack()

    fun openDetails(orderId: Long)
}
