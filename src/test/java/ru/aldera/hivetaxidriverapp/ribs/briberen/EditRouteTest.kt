/*
 * Drives the driver app under Robolectric against a DispatchServer started for each test instance,
 * and checks that a route changed during a ride reaches the server as Order.editRoute. Each test
 * opens Home, starts a shift by taps, takes the first order with status 1 that is not a preorder,
 * and passes it to assignOrder with 4 before tapping through the taximeter's screens. Results are
 * read from the server's state: awaitCall waits for the request, then await polls until the stored
 * route has changed.
 */
package ru.aldera.hivetaxidriverapp.ribs.briberen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import shadows.ShadowRetrofitPlatform
import testing.assignOrder
import testing.await
import testing.openHome
import testing.reach
import testing.startShiftByTaps
import testing.tap
import testing.waitFor

/**
 * During the ride, the taximeter's menu button opens its menu, whose route row opens the route
 * editor on the order's addresses; with the destination removed, done sends the edited route as
 * Order.editRoute.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class EditRouteTest {

    /**
     * JUnit builds one instance per test method, so each test gets its own server, and tearDown
     * closes it.
     */
    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun editedRouteReachesTheServer() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        // Captured before editing, so the test can check that the pickup is the only point left
        // once the destination is removed.
        val pickup = order.route.route[0].formatted
        assignOrder(server, order.id, 4)

        tap(reach { main.findViewById<View>(R.id.tt_button_menu) })
        tap(reach { main.findViewById<View>(R.id.addNewAddressView) })
        // waitFor keeps returning null until the list holds three rows; removing the row at index
        // 1 leaves two, while the server route drops to one point.
        val list = waitFor { main.findViewById<RecyclerView>(R.id.aa_list)?.takeIf { it.childCount == 3 } }
        tap(reach { list.getChildAt(1).findViewById<View>(R.id.iv_bribe_ren_address_remove) })
        await("destination removed") { list.childCount == 2 }
        tap(reach { main.findViewById<View>(R.id.ib_choose_address_success) })

        // awaitCall waits up to 5000 ms for the first call; await then polls the stored route
        // until it holds a single point.
        server.awaitCall("Order.editRoute", 1, 5000)
        await("new route") { server.state().order(order.id).route.route.size == 1 }
        assertEquals(pickup, server.state().order(order.id).route.route[0].formatted)
    }

    /**
     * With destination correction offered, finishing the ride first asks to confirm the address
     * where the car stands; replacing the destination with it sends the new route.
     */
    @Test
    fun confirmedAddressReplacesTheDestination() {
        // Set in the server state before openHome, so the app sees it from its first session.
        server.state().configs["config.name.driver_destination_correction_offer"] = true
        val main = openHome(server)
        startShiftByTaps(main, server)
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        assignOrder(server, order.id, 4)

        tap(reach { main.findViewById<View>(R.id.tt_button_finish) })
        // The non-empty text of this button is taken as the address where the car stands.
        val here = waitFor { main.findViewById<TextView>(R.id.button_validate_order1)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        tap(reach { main.findViewById<View>(R.id.button_replace_address) })

        server.awaitCall("Order.editRoute", 1, 5000)
        await("destination replaced") { server.state().order(order.id).route.route.last().formatted == here }
        // The destination is replaced, not appended to, so the route keeps two points.
        assertEquals(2, server.state().order(order.id).route.route.size)
    }
}
