/*
 * Loads a driver's active tickets and closed-ticket history from the API, flattens them into one
 * list of Item entries with section headers, and signals changes to the presenter through three
 * shared flows. The first load fetches both sources in parallel. Later history pages are requested
 * by release, using lastTicketId as the cursor and the idle flag to allow one request at a time.
 * Clicking a ticket pushes a ticket-info screen, and when that screen reports a closed ticket the
 * list is cleared and rebuilt, with a flag-2 ticket reselected afterwards.
 */
package app.selribex

import app.common.AppConfig
import app.formatting.PriceFormatter
import app.item.Item
import app.item.Tags
import app.mvp.BaseController
import app.mvp.router
import app.ticketinfo.ComponentBuilderProvider
import app.ticketinfo.PrinonoTicketInfoInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.DriverTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.HistoryItem
import ru.aldera.hivetaxidriverapp.ribs.selribex.SelriBexRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.PrinonoTicketInfoRouter

class SelriBexInteractor(
    private var selectedTicketId: Long?,
    private val api: PrinonoApi,
    private val config: AppConfig
) : BaseController(), SelriBexPresenter, PrinonoTicketInfoInteractor.TicketClosedListener {

    /**
     * Paging cursor: the id of the last closed ticket loaded, passed to getClosedDriverTickets so
     * the next page starts after it.
     */
    private var lastTicketId: Long? = null
    override fun getTickets(): List<Item> = items
    /**
     * Shared with the presenter through getTickets; the coroutines below add to it only on the
     * Main dispatcher.
     */
    val items = ArrayList<Item>()
    /**
     * Emits (index, count) pairs for partial list updates; with no replay, an emission made while
     * nothing collects is dropped.
     */
    val rangeFlow = MutableSharedFlow<Pair<Int, Int>>()
    /**
     * Replays the latest reload signal, so a collector that subscribes after a full reload still
     * receives it.
     */
    val reloadFlow = MutableSharedFlow<Any>(replay = 1)
    val stateFlow = MutableSharedFlow<Pair<Int, Boolean>>()
    private val historyRouter: SelriBexRouter get() = router as SelriBexRouter
    private var idle = true

    override fun observeTicketSelection(): Flow<Pair<Int, Boolean>> = stateFlow

    override fun observeTicketIndex(): Flow<Pair<Int, Int>> = rangeFlow

    override fun observeEvents(): Flow<Any> = reloadFlow

    override fun onInit() {
        // Passing false means the list is not cleared and the result is announced through
        // rangeFlow instead of reloadFlow.
        loadTickets(false)
    }

    private fun loadTickets(isFirstPage: Boolean) {
        // Runs on the caller's thread before the fetch, so if the fetch then fails the list stays
        // empty.
        if (isFirstPage) items.clear()
        coroutineScope.launch(Dispatchers.IO) {
            val activeTicketsDeferred = try {
                async { runCatching { api.getActiveDriverTickets() } }
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }
            val closedTicketsDeferred = try {
                async { runCatching { api.getClosedDriverTickets(limit = 10) } }
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }
            // If either request failed, the load returns without adding items or emitting
            // anything.
            val activeTickets = activeTicketsDeferred.await().getOrElse { it.printStackTrace(); return@launch }
            val historyItems = closedTicketsDeferred.await().getOrElse { it.printStackTrace(); return@launch }
            withContext(Dispatchers.Main) {
                if (activeTickets.isNotEmpty()) {
                    // The header flag is true for the active section and false for the history
                    // section.
                    items.add(Item.Header(-2L, true))
                    items.addAll(activeTickets.map { it.map() })
                }
                if (historyItems.isNotEmpty()) {
                    items.add(Item.Header(-3L, false))
                    items.addAll(historyItems.map { it.map() })
                    // Sets the cursor that release uses for the next history page.
                    setLastTicketId(historyItems.last().id)
                }
                if (isFirstPage) reloadFlow.emit(Any())
                else rangeFlow.emit(0 to items.size - 1)
                // Runs only after the items are in place, because it searches the list for the
                // selected id.
                loadSelectedTicket()
            }
        }
    }

    private fun loadSelectedTicket() {
        val ticketId = selectedTicketId ?: return
        coroutineScope.launch {
            // Matches only Ticket entries, so headers are never selected.
            val position = items.indexOfFirst { it is Item.Ticket && it.itemId == ticketId }
            if (position >= 0) {
                stateFlow.emit(position to (items[position] as Item.Ticket).isActive)
            }
            // Cleared whether or not the id was found, so a pending selection is applied at most
            // once.
            clearSelectedTicketId()
        }
    }

    /**
     * Из presenter'а.
     * Клик по тикету.
     */
    override fun setTicketChecked(active: Boolean, id: Long) {
        // 1 marks an active ticket and 2 a history ticket; onTicketClosed checks for 2 when this
        // screen reports back.
        val flag = if (active) 1 else 2
        val builder = (historyRouter.component as ComponentBuilderProvider).ticketInfoBuilder
            .flag(flag.toByte())
            .ticketId(id)
            .ticket(null)
            .listener(historyRouter.controller as PrinonoTicketInfoInteractor.TicketClosedListener).build()
        // The controller is bound to its router and initialised before the router is pushed onto
        // Navigation.
        PrinonoTicketInfoRouter(builder).run {
            controller.withRouter(this)
            controller.onInit()
            Navigation.pushRouter(this, false)
        }
    }

    override fun loadTickets() {
        Navigation.popRouter(historyRouter, true)
    }

    override fun release() {
        // Only one page request at a time. idle is set back after a page that returned items or
        // failed, so an empty page leaves it false.
        if (!idle) return
        idle = false
        coroutineScope.launch(Dispatchers.IO) {
            val historyItems = try {
                api.getClosedDriverTickets(lastTicketId, 10)
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { markIdle() }
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (historyItems.isNotEmpty()) {
                    setLastTicketId(historyItems.last().id)
                    items.addAll(historyItems.map { it.map() })
                    // Example: 8 items plus a page of 10 gives a size of 18 and an offset of 18 -
                    // 10 - 1 = 7, the last index before the new rows.
                    val offset = items.size - historyItems.size - 1
                    rangeFlow.emit(offset to historyItems.size)
                    markIdle()
                }
            }
        }
    }

    /**
     * Tags are split on bare commas and matched exactly, so a tag with a leading space is ignored;
     * null tags leave all three flags false.
     */
    private fun DriverTicket.map(): Item.Ticket {
        var passengersExist = false
        var cargoExist = false
        var packageExist = false
        tags?.split(",")?.forEach { tag ->
            when (tag) {
                "Passenger" -> passengersExist = true
                "Package" -> packageExist = true
                "Cargo" -> cargoExist = true
            }
        }
        // desiredDateTime must parse as an ISO local date-time, or parse throws; month names
        // follow the default locale.
        return Item.Ticket(
            itemId = id,
            origin = origin,
            destination = destination,
            date = LocalDateTime.parse(desiredDateTime).toString("dd MMMM, HH:mm"),
            cost = PriceFormatter.format(cost, config.currencySymbol),
            tags = Tags(
                isPassenger = passengersExist,
                isCargo = cargoExist,
                isPackage = packageExist
            ),
            isActive = true
        )
    }

    /**
     * Same mapping as for active tickets, except the id comes from ticketId and the entry is
     * marked inactive.
     */
    private fun HistoryItem.map(): Item.Ticket {
        var passengersExist = false
        var cargoExist = false
        var packageExist = false
        tags?.split(",")?.forEach { tag ->
            when (tag) {
                "Passenger" -> passengersExist = true
                "Package" -> packageExist = true
                "Cargo" -> cargoExist = true
            }
        }
        return Item.Ticket(
            itemId = ticketId,
            origin = origin,
            destination = destination,
            date = LocalDateTime.parse(desiredDateTime).toString("dd MMMM, HH:mm"),
            cost = PriceFormatter.format(cost, config.currencySymbol),
            tags = Tags(
                isPassenger = passengersExist,
                isCargo = cargoExist,
                isPackage = packageExist
            ),
            isActive = false
        )
    }

    private fun setLastTicketId(id: Long?) {
        lastTicketId = id
    }

    private fun markIdle() {
        idle = true
    }

    internal fun clearSelectedTicketId() {
        selectedTicketId = null
    }

    /**
     * The reload starts first, and the id stored here is picked up by loadSelectedTicket once the
     * reload's requests complete.
     */
    override fun onTicketClosed(id: Long, flag: Byte) {
        loadTickets(true)
        if (flag == 2.toByte()) {
            selectedTicketId = id
            historyRouter.showCreateTicketSuccess()
        }
    }
}
