package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.formatting.PriceFormatter
import java.time.Duration
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import testing.assignOrder
import testing.await
import testing.openHome
import testing.reach
import testing.tap
import testing.sendFix

/**
 * From the launcher: the dispatcher gives the driver a metered order already under way; the
 * taximeter opens and counts the drive, its finish button opens the receipt with about the
 * taximeter's fare, whose button completes the order on the server once with the taximeter's track
 * and the shown total; the ride's screens close, the ride's track and the driver's position reach
 * the server, and the next order the dispatcher gives opens its own order work.
 */
@RunWith(RobolectricTestRunner::class)
class OrderFinishCompleteTest {

    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun finishCompletesTheRideOnTheServerWithTheShownTotal() {
        // The driving session's service (Robolectric doesn't create it) keeps the online flag:
        // positions, estimates and completion go to the server.
        Robolectric.buildService(DriverService::class.java).create()
        val main = openHome(server)
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        synchronized(server.state()) { order.costType = "approximate"; order.parameters.check = ServerState.check(order, server.state().tariffs.values.first()) }
        assignOrder(server, order.id, 4)
        val fare = reach { main.findViewById<TextView>(R.id.tt_rub)?.takeIf { it.text.isNotEmpty() } }
        // A second later (the app asks for a fix a second), the driver at the pickup point in Kovrov.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sendFix(main, 56.3571, 41.3168, 5f)
        await("position on the server") { server.state().drivers[ServerState.WORKER_ID]!!.position?.get(0) == 56.3571 }

        tap(reach { main.findViewById<View>(R.id.tt_button_finish) })
        val total = reach { main.findViewById<TextView>(R.id.tv_view_order_finish_total)?.takeIf { it.text.isNotEmpty() } }
        assertEquals(fare.text.toString(), rub(fare), rub(total), 1.0)
        tap(reach { main.findViewById<View>(R.id.btn_view_order_finish) })

        val call = server.awaitCall("Order.complete", 1, 5000)
        assertTrue(call.params.toString(), call.params.asJsonObject.getAsJsonObject("quanetro").getAsJsonArray("ordinary").size() > 0)
        await("completed order") { server.state().order(order.id).status == 5 }
        assertEquals(PriceFormatter.format(server.state().order(order.id).finalCost, "₽"), total.text.toString())
        await("track") { server.state().tracks.containsKey(order.id) }
        await("ride screens closed") { listOf(R.id.tt_button_finish, R.id.btn_view_order_finish).none { main.findViewById<View>(it)?.isShown == true } }
        assertEquals(1, server.state().calls("Order.complete").size)

        val next = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        server.assignOrder(next.id, ServerState.WORKER_ID)
        reach { main.findViewById<View>(R.id.tv_order_work_status) }
    }

    /** The amount a price text shows. */
    private fun rub(view: TextView) = view.text.filter { it.isDigit() || it == ',' || it == '.' }.toString().replace(',', '.').toDouble()
}
