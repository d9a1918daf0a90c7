/*
 * Runs a filterable, paged ticket list whose first entry is always the filter row, with loaded
 * tickets after it. Picker callbacks store each filter value in a field, rewrite entry 0 to show
 * it and reload from the first page. loadClientTickets calls the API on the IO dispatcher, using
 * lastTicketId as a paging cursor, then replaces or extends the list in ticketsState. Failures go
 * to messageState, and eventFlow gets a signal after every finished or failed load. Other screens
 * (address picker, ticket info) are opened by building their routers and pushing them onto
 * Navigation.
 */
package obnobex

import app.common.AppConfig
import app.datepicker.DatePickerPresenter
import app.formatting.PriceFormatter
import app.prinono.tickettags.PrinonoTicketTagsPresenter
import app.location.LocationController
import app.mvp.BaseController
import app.tickets.Content
import app.tickets.ListEntry
import app.tickets.SelectionAction
import app.tickets.Tags
import timepicker.TimePickerPresenter
import app.ticketinfo.ComponentBuilderProvider
import app.ralbetor.BuilderProvider
import app.ralbetor.RalbeTorInteractor
import lornera.LorneRaInteractor
import app.obnobex.ClickListenerAdapter
import app.obnobex.DestinationClickCoroutine
import app.obnobex.HistoryListener
import app.obnobex.OriginClickCoroutine
import app.obnobex.TagsClickCoroutine
import app.obnobex.TimeClickCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.ClientTicket
import ru.aldera.hivetaxidriverapp.ribs.ralbetor.RalbeTorRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.PrinonoTicketInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.obnobex.ObnoBexRouter

/**
 * Implements the picker and selection callback interfaces, so each child screen reports its result
 * back into this one instance.
 */
class ObnoBexInteractor(
    private val api: PrinonoApi,
    private val config: AppConfig,
    internal val locationController: LocationController
) : BaseController(),
    ObnoBexListener,
    LorneRaInteractor.AddressSelectedListener,
    DatePickerPresenter.DateSetCallback,
    TimePickerPresenter.TimePickerCallback,
    PrinonoTicketTagsPresenter.TicketTagsListener,
    RalbeTorInteractor.IdCallback {

    /**
     * Starts with only the filter entry; every method treats items[0] as the filter and the
     * remaining items as tickets.
     */
    val ticketsState = MutableStateFlow(Content(arrayListOf(ListEntry.Filter())))
    /**
     * Being a StateFlow, it drops a new message equal to the current one, so the same error text
     * twice in a row reaches collectors once.
     */
    val messageState = MutableStateFlow<String?>(null)
    /**
     * replay = 1 lets a late collector still receive the latest load-finished signal.
     */
    val eventFlow = MutableSharedFlow<Any>(replay = 1)
    override val viewState: StateFlow<Content> get() = ticketsState

    override val events: SharedFlow<Any> get() = eventFlow
    override val errorMessage: SharedFlow<String?>
        get() = messageState

    /**
     * The single in-flight load; starting a new load cancels the previous one.
     */
    private var loadJob: Job? = null

    /**
     * The filter fields below are sent to the API as they are, and a null value is passed on as
     * null; the name fields also feed the picker draft.
     */
    internal var originId: Long? = null
    internal var originName: String? = null
    internal var destinationId: Long? = null
    internal var destinationName: String? = null
    internal var date: LocalDate? = null
    internal var time: LocalTime? = null
    internal var tags: List<String>? = null

    /**
     * Paging cursor: the id of the last ticket received, or null to request the first page.
     */
    private var lastTicketId: Long? = null
    /**
     * Set once a page comes back empty, which stops further appending loads until a reset load.
     */
    private var listEmpty: Boolean = false

    /**
     * Date null and time 9:05 gives today at 09:05 in ISO form ("...T09:05:00.000"); a date with
     * no time gives that date at midnight; both null gives null.
     */
    private fun formatDesiredDateTime(): String? {
        val theDate = date
        if (theDate == null) {
            return time?.let {
                LocalDate.now()
                    .toLocalDateTime(it)
                    .toString()
            }
        } else {
            return theDate.toLocalDateTime(time ?: LocalTime(0, 0)).toString()
        }
    }

    private fun loadClientTickets(reset: Boolean) {
        // A reset load always proceeds, while an appending load is skipped after the end of the
        // list was reached.
        if (listEmpty && !reset) return
        if (reset) {
            lastTicketId = null
        }

        // Cancelling first keeps a response for an older filter from being written after a newer
        // request.
        loadJob?.cancel()
        loadJob = scope.launch {
            val newTickets = try {
                withContext(Dispatchers.IO) {
                    api.getAvailableClientTickets(
                        lastTicketId = lastTicketId,
                        originId = originId,
                        destinationId = destinationId,
                        desiredDateTime = formatDesiredDateTime(),
                        tags = tags?.joinToString(",")
                    )
                }
            } catch (e: CancellationException) {
                // Rethrowing lets the cancellation end the coroutine instead of being reported as
                // an error.
                throw e
            } catch (e: Exception) {
                // On failure the list and cursor stay as they were, so the next appending load
                // asks for the same page again.
                eventFlow.emit(Any())
                messageState.emit(e.message ?: e.toString())
                e.printStackTrace()
                return@launch
            }

            val list = arrayListOf<ListEntry>()
            if (reset) {
                // A reset drops all loaded tickets but keeps the filter row at index 0.
                list.add(ticketsState.value.items[0])
            } else {
                list.addAll(ticketsState.value.items)
            }

            // For a page of three tickets, the cursor becomes the third ticket's id; an empty page
            // leaves the cursor as it was.
            listEmpty = newTickets.isEmpty()
            if (!listEmpty) {
                list.addAll(newTickets.map { toTicketItem(it) })
                lastTicketId = newTickets.last().id
            }

            eventFlow.emit(Any())
            ticketsState.emit(Content(list))
        }
    }

    /**
     * Turns an API ticket into a list row, with the cost and date text formatted for display.
     */
    private fun toTicketItem(ticket: ClientTicket): ListEntry.Ticket {
        var isPassenger = false
        var isCargo = false
        var isPackage = false

        val tags = ticket.tags
        if (!tags.isNullOrEmpty()) {
            // Tags come as one comma-separated string; only exact matches count, so
            // "Cargo,Package" gives Tags(false, true, true), while " Cargo" with a space or any
            // unknown word is ignored.
            val list = tags.split(",")
            list.forEach {
                when (it) {
                    "Passenger" -> isPassenger = true
                    "Cargo" -> isCargo = true
                    "Package" -> isPackage = true
                }
            }
        }

        val desiredDateTime = LocalDateTime.parse(ticket.desiredDateTime)
        // Shows the day and the full month name in the default locale, then the hour and minute.
        val formattedDesiredDateTime = desiredDateTime.toString("dd MMMM, HH:mm")
        val formattedCost =
            PriceFormatter.instance.format(ticket.cost, null) + " " + config.currencySymbol

        return ListEntry.Ticket(
            ticket.id,
            ticket.clientId,
            ticket.origin,
            ticket.destination,
            formattedDesiredDateTime,
            formattedCost,
            Tags(isPassenger, isCargo, isPackage)
        )
    }

    /**
     * Replaces only index 0 in a copied list and keeps the tickets; this relies on the list never
     * being empty, which holds because the filter row is always kept.
     */
    internal suspend fun updateFirstItem(entry: ListEntry.Filter) {
        val list = arrayListOf<ListEntry>()
        list.addAll(ticketsState.value.items)
        list[0] = entry
        ticketsState.emit(Content(list))
    }

    internal val router: ObnoBexRouter get() = getRouter() as ObnoBexRouter

    internal fun refreshAll() {
        loadClientTickets(true)
    }

    /**
     * Loads the first page after a 500 ms delay; listEmpty is still false here, so the load runs.
     */
    override fun onInit() {
        scope.launch {
            delay(500)
            loadClientTickets(false)
        }
    }

    override fun onIdSelected(id: Long) {
        router.showHistory(id)
    }

    override fun close() {
        val router = this.router
        Navigation.instance.popRouter(router, true)
    }

    override fun hideLoading() {
        router.showHistory(null)
    }

    /**
     * Appends the next page only when no load is running, so an in-flight request is never
     * cancelled from here.
     */
    override fun onTicketsChanged() {
        val loadJob = loadJob
        if (loadJob == null || !loadJob.isActive) {
            loadClientTickets(false)
        }
    }

    /**
     * Passes a snapshot of the current filter as the draft, and this screen's controller receives
     * the chosen id through onIdSelected.
     */
    override fun openOriginPicker() {
        val draft = RalbeTorInteractor.TicketDraft(
            originId,
            originName,
            destinationId,
            destinationName,
            date,
            time,
            tags
        )
        val component = (router.component as BuilderProvider).ralbeTorBuilder()
            .draft(draft)
            .idCallback(router.controller as RalbeTorInteractor.IdCallback)
            .build()
        // This local router shadows the property; the new controller is bound to it and
        // initialised before the router is pushed.
        val router: RalbeTorRouter =
            RalbeTorRouter(component)
        val interactor = router.controller
        interactor.withRouter(router)
        interactor.onInit()
        Navigation.instance.pushRouter(router, false)
    }

    override fun openDestinationPicker() {
        // Runs HistoryListener on the IO dispatcher, not on the scope's default dispatcher.
        scope.launch(Dispatchers.IO) { HistoryListener(this@ObnoBexInteractor).run() }
    }

    override fun onPlaceSelected(type: Byte, action: SelectionAction) {
        // Codes 0 to 4 each start a different handler coroutine, and any other value does nothing.
        when (type) {
            0.toByte() -> scope.launch { OriginClickCoroutine(action, this@ObnoBexInteractor).run() }
            1.toByte() -> scope.launch {
                DestinationClickCoroutine(
                    action,
                    this@ObnoBexInteractor
                ).run()
            }

            2.toByte() -> scope.launch { ClickListenerAdapter(action, this@ObnoBexInteractor).run() }
            3.toByte() -> scope.launch { TimeClickCoroutine(action, this@ObnoBexInteractor).run() }
            4.toByte() -> scope.launch { TagsClickCoroutine(action, this@ObnoBexInteractor).run() }
        }
    }

    /**
     * The time field is set even when entry 0 is not a filter; in that case no display update or
     * reload happens. For example, 9 and 5 show as "09:05".
     */
    override fun onTimeSet(hour: Int, minute: Int) {
        scope.launch {
            time = LocalTime(hour, minute)
            val filter = ticketsState.value.items[0]
            if (filter is ListEntry.Filter) {
                updateFirstItem(filter.copy(time = time!!.toString("HH:mm")))
                refreshAll()
            }
        }
    }

    /**
     * A null list clears the filter's tag display and leaves tags out of the request, because
     * joinToString only runs on a non-null list.
     */
    override fun onTagsSelected(tags: List<String>?) {
        scope.launch {
            val filter = ticketsState.value.items[0]
            if (filter is ListEntry.Filter) {
                this@ObnoBexInteractor.tags = tags
                var isPassenger = false
                var isCargo = false
                var isPackage = false
                tags?.forEach {
                    when (it) {
                        "Passenger" -> isPassenger = true
                        "Cargo" -> isCargo = true
                        "Package" -> isPackage = true
                    }
                }
                updateFirstItem(
                    filter.copy(tags =
                    tags?.let { Tags(isPassenger, isCargo, isPackage) }
                    ))
                refreshAll()
            }
        }
    }

    /**
     * Type 0 sets the origin, and every other type sets the destination.
     */
    override fun onAddressSelected(id: Long, addressName: String, type: Byte) {
        scope.launch {
            val filter = ticketsState.value.items[0]
            if (filter is ListEntry.Filter) {
                if (type == 0.toByte()) {
                    originId = id
                    originName = addressName
                    updateFirstItem(filter.copy(origin = addressName))
                } else {
                    destinationId = id
                    destinationName = addressName
                    updateFirstItem(filter.copy(destination = addressName))
                }
                refreshAll()
            }
        }
    }

    /**
     * Finds the entry whose key equals the id; only ticket rows open the info screen, and the
     * navigation runs on the Main dispatcher.
     */
    override fun setTimeMillis(id: Long) {
        scope.launch {
            val ticket = ticketsState.value.items.firstOrNull { it.key == id }
            if (ticket is ListEntry.Ticket) {
                withContext(Dispatchers.Main) {
                    val ticketId = ticket.id
                    val clientId = ticket.clientId
                    val router = this@ObnoBexInteractor.router
                    val component = (router.component as ComponentBuilderProvider).ticketInfoBuilder
                        .ticketType(0)
                        .ticketId(ticketId)
                        .clientId(clientId)
                        .onTicketAccepted(null)
                        .build()
                    val ticketInfoRouter: PrinonoTicketInfoRouter =
                        PrinonoTicketInfoRouter(component)
                    val interactor = ticketInfoRouter.controller
                    interactor.withRouter(ticketInfoRouter)
                    interactor.onInit()
                    Navigation.instance.pushRouter(ticketInfoRouter, false)
                }
            }
        }
    }

    /**
     * The callback month starts at zero, so month 0 becomes January (month 1 in LocalDate); the
     * filter shows the day and the full month name.
     */
    override fun onDateSet(year: Int, month: Int, day: Int) {
        scope.launch {
            date = LocalDate(year, month + 1, day)
            val filter = ticketsState.value.items[0]
            if (filter is ListEntry.Filter) {
                updateFirstItem(filter.copy(date = date!!.toString("dd MMMM")))
                refreshAll()
            }
        }
    }

    /**
     * A pull-to-refresh always reloads from the first page, even after the end of the list was
     * reached.
     */
    override fun onRefresh() {
        loadClientTickets(true)
    }
}
