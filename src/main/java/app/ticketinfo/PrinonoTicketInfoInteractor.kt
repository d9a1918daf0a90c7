/*
 * Drives a screen for one ticket, where the byte ticket type decides both how the ticket is loaded
 * and what the single action does. onInit fetches the ticket from PrinonoApi on the IO dispatcher,
 * maps it to TicketInfo and publishes it in ticketInfoState, which is exposed through
 * getTicketInfoFlow. onActionClicked then dials the client's phone, opens a confirm dialog whose
 * positive button leads to closeTicket, or opens a ticket-creation screen prefilled from a closed
 * ticket. Closing and re-creation both end by reporting to the TicketClosedListener and calling
 * canGoBack. The router and component are cast to concrete types, so a PrinonoTicketInfoRouter
 * must be attached first.
 */
package app.ticketinfo

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.common.AppConfig
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import app.filter.SearchFilter
import app.formatting.PriceFormatter
import app.ralbetor.BuilderProvider
import app.ralbetor.RalbeTorInteractor
import app.mvp.BaseController
import app.mvp.router
import app.ticketinfo.model.TicketInfo
import app.ticketinfo.model.TicketTags
import app.text.StringUtils
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.ClientTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.TicketResult
import ru.aldera.hivetaxidriverapp.ribs.ralbetor.RalbeTorRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.PrinonoTicketInfoRouter

class PrinonoTicketInfoInteractor(
    private val ticketType: Byte,
    private val ticketId: Long,
    private val clientId: Long?,
    private val listener: TicketClosedListener?,
    private val api: PrinonoApi,
    private val config: AppConfig
) : BaseController(), RalbeTorInteractor.IdCallback, TicketInfoInteractorContract {

    /**
     * Stays null until onInit's load succeeds, and it also stays null if the load fails.
     */
    val ticketInfoState = MutableStateFlow<TicketInfo?>(null)
    /**
     * Set only when a type 2 ticket loads, so the type 2 action does nothing until then.
     */
    private var ticketResult: TicketResult? = null

    /**
     * Called by the creation screen started in branch 2, which received this controller as its
     * IdCallback. It reports the new ticket's id together with this screen's type.
     */
    override fun onIdSelected(id: Long) {
        listener?.onTicketClosed(id, ticketType)
        getTicketInfoRouter().canGoBack()
    }

    override fun onCloseRequested() {
        val router = getTicketInfoRouter()
        Navigation.popRouter(router, true)
    }

    override fun onActionClicked() {
        // 0: client ticket (call the client), 1: active ticket (close it), 2: closed ticket (create it again)
        when (ticketType.toInt()) {
            // Returns when nothing has loaded or the phone is null. Only mapClientTicket fills in
            // a phone; mapTicketResult always passes null.
            0 -> {
                val phone = ticketInfoState.value?.phone ?: return
                getTicketInfoRouter()
                val navigation = Navigation
                val activity = navigation.getCurrentActivity()
                // This is null when there is no current activity, and that case is handled like a
                // device without telephony: no call is started.
                val hasPhone =
                    activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                if (hasPhone == true) {
                    val callActivity = navigation.getCurrentActivity()
                    if (callActivity != null) {
                        // ACTION_VIEW with a tel: URI hands the number to the system's dialer, for
                        // example tel:+71234567890.
                        callActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phone")))
                    }
                }
            }
            1 -> {
                val router = getTicketInfoRouter()
                val navigation = Navigation
                val context = navigation.getAppContext()
                // The dialog arguments travel in a SearchFilter: the message, the yes and cancel
                // labels, and in sortBy a CloseTicketDialogListener, whose positive click calls
                // closeTicket on this controller.
                val dialogArgs = SearchFilter(
                    subtitle = context.getString(R.string.prinono_ticket_info_dialog_close_ticket_message),
                    caption = context.getString(R.string.yes),
                    note = context.getString(android.R.string.cancel),
                    sortBy = CloseTicketDialogListener(router)
                )
                // This throws ClassCastException unless the router's component implements
                // DefaultDialogBuilderProvider, as PrinonoTicketInfoComponent does.
                val builderProvider = router.component as DefaultDialogBuilderProvider
                val builder = DialogArgsBuilder.build(builderProvider, "builder", dialogArgs)
                val dialogRouter = DialogFactory.createRouter(builder, "tag_dialog_close_ticket")
                (dialogRouter.controller as DefaultDialogInteractor).withRouter(dialogRouter)
                navigation.pushRouter(dialogRouter, true)
            }
            2 -> {
                val ticket = ticketResult ?: return
                val router = getTicketInfoRouter()
                // Tags are stored as one comma-separated string and are split into an array for
                // the draft, so "Passenger,Cargo" becomes two entries.
                val draft = RalbeTorInteractor.TicketDraft(
                    ticket.originId,
                    ticket.origin,
                    ticket.destinationId,
                    ticket.destination,
                    tags = ticket.tags?.let { StringUtils.split(it, arrayOf(",")) },
                    cost = ticket.cost,
                    comment = ticket.comment
                )
                val navigation = Navigation
                val builderProvider = router.component as BuilderProvider
                val children = builderProvider.createTicketBuilder.setDraft(draft)
                    .setListener(router.controller as RalbeTorInteractor.IdCallback?)
                    .build()
                val childRouter = RalbeTorRouter(children)
                val interactor = childRouter.controller
                // The child must get its router and be initialised before it is pushed.
                interactor.withRouter(childRouter)
                interactor.onInit()
                navigation.pushRouter(childRouter, false)
            }
        }
    }

    override fun onInit() {
        getScope().launch(Dispatchers.IO) {
            try {
                // Types 1 and 2 load active and closed tickets. Every other value, 0 included,
                // loads a client ticket, and that requires clientId: when it is null, the !!
                // throws, the catch logs it, and the state stays null.
                val info = when (getTicketType().toInt()) {
                    1 -> mapTicketResult(api.getActiveTicket(ticketId))
                    2 -> {
                        val result = api.getClosedTicket(ticketId)
                        // The raw closed ticket is kept because branch 2 of onActionClicked builds
                        // its draft from it.
                        ticketResult = result
                        mapTicketResult(result)
                    }
                    else ->{
                        val result = api.getClientTicket(ticketId, clientId!!)
                        mapClientTicket(result)
                    }
                }
                ticketInfoState.value = info
            } catch (e: Exception) {
                // Network, parse and null-id errors are only logged. There is no retry, and the
                // view keeps seeing null.
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the close request on IO. If it fails, the error is logged and the listener is not
     * called. If it succeeds, the code switches to Main, reports ticketId and the type, and then
     * asks the router to go back.
     */
    fun closeTicket() {
        getScope().launch(Dispatchers.IO) {
            try {
                api.closeTicket(ticketId)
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }
            withContext(Dispatchers.Main) {
                listener?.onTicketClosed(ticketId, getTicketType())
                getTicketInfoRouter().canGoBack()
            }
        }
    }

    override fun getTicketInfoFlow(): Flow<TicketInfo?> = ticketInfoState

    override fun getTicketType(): Byte = ticketType

    /**
     * Throws if the attached router is some other type. Every action path goes through this cast.
     */
    private fun getTicketInfoRouter(): PrinonoTicketInfoRouter = router as PrinonoTicketInfoRouter

    private fun mapClientTicket(clientTicket: ClientTicket): TicketInfo {
        var hasPassenger = false
        var hasCargo = false
        var hasPackage = false
        val tags = clientTicket.tags
        if (tags != null) {
            // Each comma-separated tag is compared exactly with the three known names. Unknown
            // tags are ignored, and repeated tags only set the same flag again; for example
            // "Cargo,Passenger" gives passenger true, cargo true and package false.
            for (tag in StringUtils.split(tags, arrayOf(","))) when (tag) {
                "Passenger" -> hasPassenger = true
                "Package" -> hasPackage = true
                "Cargo" -> hasCargo = true
            }
        }
        // The constructor order is passenger, cargo, package, which differs from the order the
        // names are checked in.
        val ticketTags = TicketTags(hasPassenger, hasCargo, hasPackage)
        // Joda parses an ISO-style string such as "2020-03-05T14:30" and formats it as "05 March,
        // 14:30", with the month name in the default locale. A malformed string throws here, and
        // onInit's catch handles it.
        val formattedDate: String = LocalDateTime.parse(clientTicket.desiredDateTime)
            .toString("dd MMMM, HH:mm")
        val formattedCost: String = PriceFormatter
            .format2(clientTicket.cost, config.currencySymbol)
        return TicketInfo(
            formattedDate,
            clientTicket.origin,
            clientTicket.destination,
            formattedCost,
            ticketTags,
            clientTicket.comment,
            clientTicket.phone
        )
    }

    /**
     * Uses the same tag, date and cost mapping as mapClientTicket, but it carries no phone, so the
     * call action never fires for active or closed tickets.
     */
    private fun mapTicketResult(ticketResult: TicketResult): TicketInfo {
        var hasPassenger = false
        var hasCargo = false
        var hasPackage = false
        val tags = ticketResult.tags
        if (tags != null) {
            for (tag in StringUtils.split(tags, arrayOf(","))) when (tag) {
                "Passenger" -> hasPassenger = true
                "Package" -> hasPackage = true
                "Cargo" -> hasCargo = true
            }
        }
        val ticketTags = TicketTags(hasPassenger, hasCargo, hasPackage)
        val formattedDate =
            LocalDateTime.parse(ticketResult.desiredDateTime).toString("dd MMMM, HH:mm")
        val formattedCost =
            PriceFormatter.format2(ticketResult.cost, config.currencySymbol)
        return TicketInfo(
            formattedDate,
            ticketResult.origin,
            ticketResult.destination,
            formattedCost,
            ticketTags,
            ticketResult.comment,
            null
        )
    }

    /**
     * Receives the closed ticket's id from closeTicket, or the new ticket's id from onIdSelected,
     * together with this screen's ticket type.
     */
    interface TicketClosedListener {
        fun onTicketClosed(ticketId: Long, ticketType: Byte)
    }
}
