/*
 * Loads order history for a fixed date range from MoneyApi one page at a time, turns each order
 * into a display item, and signals observers through a shared flow after each page. onInit
 * requests the first page, and each later loadOrders call asks for the next one, using the date of
 * the last loaded order as the cursor. Paging stops once a page comes back empty. historyItems
 * keeps growing across pages and is appended on the main dispatcher before the signal, so a
 * collector that reads getHistoryItems after a signal sees the new page.
 */
package historyorders

import app.common.AppConfig
import app.formatting.PriceFormatter
import app.mvp.BaseController
import dornevia.BuilderProvider
import historyorderslist.HistoryOrderItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.OrderItem
import ru.aldera.hivetaxidriverapp.ribs.dornevia.DorneViaRouter
import ru.aldera.hivetaxidriverapp.ribs.historyorders.HistoryOrdersRouter

/**
 * Interactor for handling HistoryOrders RIB screen
 */
class HistoryOrdersInteractor constructor(

    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime,
    private val config: AppConfig,
    private val moneyApi: MoneyApi

) : BaseController(), HistoryOrdersContract {

    companion object {

        /**
         * The pattern formats dates like "05 Mar 14:30": day, abbreviated month and 24-hour time.
         * The cost is formatted with the configured currency symbol.
         */
        private fun OrderItem.toHistoryItem(
            config: AppConfig
        ): HistoryOrderItem = HistoryOrderItem(
            id = orderId,
            date = LocalDateTime.parse(dateTime).toString("dd MMM HH:mm"),
            address = address,
            price = PriceFormatter.instance.format(cost, config.currencySymbol)
        )
    }

    /**
     * Set once a page comes back empty, and never reset; after that, loadOrders returns
     * immediately.
     */
    private var allLoaded = false

    /**
     * The page request currently running, if any.
     */
    private var loadJob: Job? = null

    /**
     * Carries no data, only a "new items" signal, with no replay, so a signal emitted while
     * nothing collects is lost.
     */
    private val itemsFlow = MutableSharedFlow<Any>()
    private val loadedOrders = ArrayList<OrderItem>()
    private val historyItems = ArrayList<HistoryOrderItem>()

    override fun onInit() {
        loadOrders()
    }

    override fun loadOrders() {

        // Repeated calls, such as from scrolling, are ignored while a request is running, so the
        // same cursor is never fetched twice in parallel.
        if (allLoaded || loadJob?.isActive == true) return

        loadJob = getScope().launch {
            val response = withContext(Dispatchers.IO) {
                try {
                    // The last loaded order's time is the cursor for the next page
                    moneyApi.getOrders(
                        startDate.toString(),
                        endDate.toString(),
                        loadedOrders.lastOrNull()?.dateTime ?: endDate.toString(),
                        20
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed request gives null, which ends the coroutine with no state change,
                    // so the next call retries from the same cursor.
                    null
                }
            } ?: return@launch

            // Only an empty page ends paging; a page with fewer than 20 orders still allows one
            // more request.
            if (response.orders.isEmpty()) {
                allLoaded = true
            }

            loadedOrders.addAll(response.orders)

            val items = response.orders.map {
                it.toHistoryItem(config)
            }

            // Appending and emitting happen together on the main thread, so observers never see
            // the list mid-update.
            withContext(Dispatchers.Main) {
                historyItems.addAll(items)
                itemsFlow.emit(Any())
            }
        }
    }

    override fun getItemsFlow(): Flow<Any> = itemsFlow

    fun getSharedItemsFlow(): SharedFlow<Any> = itemsFlow

    override fun getHistoryItems(): List<HistoryOrderItem> = historyItems

    override fun goBack() {

        Navigation.instance.popRouter(
            router2 as HistoryOrdersRouter,
            true
        )
    }

    override fun openDetails(orderId: Long) {

        val historyOrdersRouter = router2 as HistoryOrdersRouter

        // The router's component supplies the details-screen builder, seeded with the selected
        // order id.
        val dorneViaRibBuilder = (historyOrdersRouter.component as BuilderProvider)
            .newBuilder()
            .setOrderId(orderId)
            .build()

        val dorneViaRouter = DorneViaRouter(
            dorneViaRibBuilder
        )

        // The details controller is linked to its router and initialised before its router is
        // pushed onto the navigation stack.
        dorneViaRouter.controller.withRouter(
            dorneViaRouter
        )

        dorneViaRouter.controller.onInit()

        Navigation.instance.pushRouter(
            dorneViaRouter,
            false
        )
    }
}
