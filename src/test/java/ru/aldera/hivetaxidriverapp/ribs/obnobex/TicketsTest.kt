/*
 * Opens the tickets board from Home's drawer and works its filter, create, history and info
 * screens by taps. Each test then checks the dispatch server's state: the tickets it holds, their
 * fields, or a ticket's state after closing. A private helper collects the texts of every view
 * with a given id, in depth-first child order, so the board's rows and the city picker's rows can
 * be compared as lists. One test changes the account's secret on the server between the board's
 * loading and the create tap, and then checks the error snackbar.
 */
package ru.aldera.hivetaxidriverapp.ribs.obnobex

import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.reach
import testing.tap
import testing.waitFor
import java.math.BigDecimal

/**
 * The hitchhike tickets from Home's drawer, by taps: the board lists other drivers' tickets, a
 * filter picked on the board becomes the driver's own ticket on the server, and the ticket info
 * sheet closes a ticket. When the server refuses it, the create screen says that it could not
 * load.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class TicketsTest {

    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        // Stops driving and destroys every router before the server closes, so no screen from this
        // test is left for the next one.
        App.stopDriving()
        Navigation.destroyAll()
        server.close()
    }

    /** From the launcher to Home, then the drawer's tickets entry: the board. */
    private fun openBoard(): MainActivity {
        val main = openHome(server)
        tap(reach { main.findViewById<View>(R.id.toolbar_button_left) })
        tap(reach { main.findViewById<View>(R.id.tv_home_drawer_prinono) })
        return main
    }

    /**
     * Depth-first and in child order: for example, a board with rows Moscow and Kovrov yields
     * those two strings in that order. A matching TextView with children is impossible, so the
     * first branch can stop there.
     */
    private fun texts(root: View, id: Int): List<String> = when {
        root.id == id && root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
        else -> emptyList()
    }

    /** A filter row's city picker: the city typed, then its row. */
    private fun pickCity(main: MainActivity, row: Int, city: String) {
        tap(reach { main.findViewById<View>(row) })
        // Types only the first three letters, then waits until the list's first row shows exactly
        // the whole city name before tapping it.
        waitFor { main.findViewById<EditText>(R.id.et_prinono_addresses_search) }.setText(city.take(3))
        tap(reach { main.findViewById<RecyclerView>(R.id.rv_prinono_addresses)?.getChildAt(0)?.takeIf { texts(it, R.id.tv_prinono_address_name) == listOf(city) } })
    }

    @Test
    @Config(qualifiers = "h1600dp") // both tickets' rows under the filter at once
    fun boardListsTheServersTickets() {
        // Only the Moscow ticket is added here; the Kovrov to Vladimir ticket is already in the
        // server's state, and the board lists it second.
        server.state().addTicket(ServerState.SECOND_WORKER_ID, "Moscow", "Ivanovo", BigDecimal("700"), null)
        val main = openBoard()
        // Waits until two origins are on the board, so the list assertions below don't race the
        // load.
        val board = waitFor { main.findViewById<RecyclerView>(R.id.rv_prinono_tickets)?.takeIf { texts(it, R.id.tv_prinono_ticket_origin).size == 2 } }
        assertEquals(listOf("Moscow", "Kovrov"), texts(board, R.id.tv_prinono_ticket_origin))
        assertEquals(listOf("Ivanovo", "Vladimir"), texts(board, R.id.tv_prinono_ticket_destination))
    }

    @Test
    fun createdTicketReachesTheServer() {
        val main = openBoard()
        // The filter: two cities, a date and a time; the create button takes it over.
        pickCity(main, R.id.fl_prinono_origin_select, "Kovrov")
        pickCity(main, R.id.fl_prinono_destination_select, "Vladimir")
        // Tomorrow's date, so the ticket's date lies after today's.
        val day = LocalDate.now().plusDays(1)
        tap(reach { main.findViewById<View>(R.id.fl_prinono_date_select) })
        // DatePicker months start at 0, while Joda's monthOfYear starts at 1: for May, 5 becomes
        // 4.
        waitFor { main.findViewById<ViewGroup>(R.id.date_picker_container)?.getChildAt(0) as DatePicker? }.updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
        tap(reach { main.findViewById<View>(R.id.tv_date_picker_positive) })
        tap(reach { main.findViewById<View>(R.id.fl_prinono_time_select) })
        waitFor { main.findViewById<ViewGroup>(R.id.time_picker_container)?.getChildAt(0) as TimePicker? }.apply { hour = 18; minute = 30 }
        tap(reach { main.findViewById<View>(R.id.tv_time_picker_positive) })
        tap(reach { main.findViewById<View>(R.id.btn_prinono_tickets_create) })

        // The cost row is tapped only once the price text is no longer empty, that is, after the
        // create screen has filled it in.
        tap(reach { main.findViewById<TextView>(R.id.tv_prinono_create_ticket_price)?.takeIf { it.text.isNotEmpty() }?.let { main.findViewById<View>(R.id.ll_prinono_create_ticket_cost) } })
        waitFor { main.findViewById<EditText>(R.id.et_view_edit_dialog_field) }.setText("300")
        tap(reach { main.findViewById<View>(R.id.tv_view_edit_dialog_ok) })
        tap(reach { main.findViewById<View>(R.id.ll_prinono_create_ticket_car) })
        // Picks the second row of the cars list, at index 1; the assertion below expects this
        // car's id.
        tap(reach { main.findViewById<ViewGroup>(R.id.ll_cars_list)?.getChildAt(1) })
        // Waits until the create button is enabled, which it is once the route, date, time, cost
        // and car are all set.
        tap(reach { main.findViewById<View>(R.id.ll_prinono_create_ticket_button)?.takeIf { it.isEnabled } })

        // Polls the server until a ticket from this driver appears; the other driver's tickets are
        // skipped by the workerId filter.
        val ticket = waitFor { server.state().tickets.values.firstOrNull { it.workerId == ServerState.WORKER_ID } }
        assertEquals("Kovrov" to "Vladimir", ticket.origin to ticket.destination)
        // The ids come from the two cities picked in the address lists.
        assertEquals(1L to 2L, ticket.originId to ticket.destinationId)
        // compareTo ignores scale, so a stored 300.00 equals the typed 300.
        assertEquals(0, BigDecimal("300").compareTo(ticket.cost))
        assertEquals(302L, ticket.carId)
        // Joda's LocalDateTime toString is ISO form with milliseconds, so the time part must read
        // T18:30:00.000.
        assertEquals(day.toLocalDateTime(org.joda.time.LocalTime(18, 30)).toString(), ticket.desiredDateTime)
    }

    @Test
    fun createScreenTheServerRefusesShowsTheLoadError() {
        val main = openBoard()
        // Waits until the board is loaded before the secret changes, so only the create screen's
        // requests are refused.
        reach { main.findViewById<View>(R.id.btn_prinono_tickets_create) }
        // The account's key changed on the server: it refuses the screen's signed requests.
        synchronized(server.state()) { server.state().accountByIdentity(ServerState.IDENTITY).secret = "AAAA" }
        tap(reach { main.findViewById<View>(R.id.btn_prinono_tickets_create) })
        // Passes only when the snackbar shows the app's load_data_error text.
        reach { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.text == main.getString(R.string.load_data_error) } }
    }

    @Test
    fun ticketInfoClosesTheTicket() {
        // The server's ticket object is kept, because its state is read again at the end.
        val own = server.state().addTicket(ServerState.WORKER_ID, "Kovrov", "Moscow", BigDecimal("500"), "Two seats")
        val main = openBoard()
        // My tickets, then the ticket's card, then its close button and the confirmation.
        tap(reach { main.findViewById<View>(R.id.toolbar_prinono_tickets)?.findViewById<View>(R.id.toolbar_button_right) })
        // Once a ticket origin is in the history list, taps the list's child at index 1.
        tap(reach { main.findViewById<RecyclerView>(R.id.rv_prinono_history)?.takeIf { it.findViewById<View>(R.id.tv_prinono_ticket_origin) != null }?.getChildAt(1) })
        await("ticket info") { main.findViewById<TextView>(R.id.tv_prinono_client_ticket_comment)?.text?.toString() == "Two seats" }
        tap(reach { main.findViewById<View>(R.id.btn_prinono_ticket_info_action) })
        tap(reach { main.findViewById<View>(R.id.tv_default_dialog_positive) })

        // Reads the same server object again and passes when the server has marked it closed.
        await("closed on the server") { own.state == "closed" }
    }
}
