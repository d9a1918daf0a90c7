package ru.aldera.hivetaxidriverapp.ribs.obnobex

import testing.tap
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import obnobex.ObnoBexComponentImpl
import obnobex.ObnoBexInteractor
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import testing.HostActivity
import testing.await
import testing.signIn
import java.math.BigDecimal
import java.time.Duration

/**
 * The hitchhike ticket board against the dispatch server: it lists other drivers' tickets, creates
 * the driver's own ticket, and closes it from the ticket info sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TicketsTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    /** Signs in and opens the board as Home's tickets button does. */
    private fun openBoard(): Pair<HostActivity, ObnoBexInteractor> {
        signIn(app, server)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val router = ObnoBexRouter(ObnoBexComponentImpl.Builder(app).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, false)
        // The board loads its first page half a second after opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity to router.controller as ObnoBexInteractor
    }

    private fun texts(activity: HostActivity, id: Int): List<String> {
        val out = ArrayList<String>()
        fun walk(v: android.view.View) {
            if (v.id == id && v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.container)
        return out
    }

    @Test
    fun boardListsTheServersTickets() {
        server.state().addTicket(ServerState.SECOND_WORKER_ID, "Moscow", "Ivanovo", BigDecimal("700"), null)
        val (activity, _) = openBoard()
        // The list lays its rows out on the next frames.
        await("tickets") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); texts(activity, R.id.tv_prinono_ticket_origin).size == 2 }
        assertEquals(listOf("Moscow", "Kovrov"), texts(activity, R.id.tv_prinono_ticket_origin))
        assertEquals(listOf("Ivanovo", "Vladimir"), texts(activity, R.id.tv_prinono_ticket_destination))
    }

    @Test
    fun createdTicketReachesTheServer() {
        val (activity, board) = openBoard()
        // The filter, as the address, date and time pickers report it; the create button takes it over.
        val day = LocalDate.now().plusDays(1)
        board.onAddressSelected(1, "Kovrov", 0)
        board.onAddressSelected(2, "Vladimir", 1)
        board.onDateSet(day.year, day.monthOfYear - 1, day.dayOfMonth)
        board.onTimeSet(18, 30)
        await("filter") { (board.ticketsState.value.items[0] as app.tickets.ListEntry.Filter).let { it.date != null && it.time != null && it.destination != null } }
        tap(activity.container.findViewById<android.view.View>(R.id.btn_prinono_tickets_create))

        await("create screen") { activity.container.findViewById<TextView>(R.id.tv_prinono_create_ticket_price)?.text?.isNotEmpty() == true }
        tap(activity.container.findViewById<android.view.View>(R.id.ll_prinono_create_ticket_cost))
        await("cost dialog") { activity.container.findViewById<EditText>(R.id.et_view_edit_dialog_field) != null }
        activity.container.findViewById<EditText>(R.id.et_view_edit_dialog_field).setText("300")
        tap(activity.container.findViewById<android.view.View>(R.id.tv_view_edit_dialog_ok))
        tap(activity.container.findViewById<android.view.View>(R.id.ll_prinono_create_ticket_car))
        await("car picker") { activity.container.findViewById<android.view.View>(R.id.carBrandModel) != null }
        tap(activity.container.findViewById<android.view.View>(R.id.carBrandModel).parent as android.view.View)
        await("ready") { activity.container.findViewById<android.view.View>(R.id.ll_prinono_create_ticket_button).isEnabled }
        tap(activity.container.findViewById<android.view.View>(R.id.ll_prinono_create_ticket_button))

        await("ticket on the server") { server.state().tickets.values.any { it.workerId == ServerState.WORKER_ID } }
        val ticket = server.state().tickets.values.first { it.workerId == ServerState.WORKER_ID }
        assertEquals("Kovrov" to "Vladimir", ticket.origin to ticket.destination)
        assertEquals(1L to 2L, ticket.originId to ticket.destinationId)
        assertEquals(0, BigDecimal("300").compareTo(ticket.cost))
        assertEquals(day.toLocalDateTime(org.joda.time.LocalTime(18, 30)).toString(), ticket.desiredDateTime)
    }

    @Test
    fun ticketInfoClosesTheTicket() {
        val own = server.state().addTicket(ServerState.WORKER_ID, "Kovrov", "Moscow", BigDecimal("500"), "Two seats")
        val (activity, _) = openBoard()
        // My tickets, then the ticket's card, then its close button and the confirmation.
        tap(activity.container.findViewById<android.view.View>(R.id.toolbar_prinono_tickets)
            .findViewById<android.view.View>(R.id.toolbar_button_right))
        await("my tickets") { activity.container.findViewById<RecyclerView>(R.id.rv_prinono_history)?.findViewById<android.view.View>(R.id.tv_prinono_ticket_origin) != null }
        tap(activity.container.findViewById<RecyclerView>(R.id.rv_prinono_history).getChildAt(1))
        await("ticket info") { activity.container.findViewById<TextView>(R.id.tv_prinono_client_ticket_comment)?.text?.toString() == "Two seats" }
        tap(activity.container.findViewById<android.view.View>(R.id.btn_prinono_ticket_info_action))
        await("confirmation") { activity.container.findViewById<TextView>(R.id.tv_default_dialog_positive) != null }
        tap(activity.container.findViewById<TextView>(R.id.tv_default_dialog_positive))

        await("closed on the server") { own.state == "closed" }
    }
}
