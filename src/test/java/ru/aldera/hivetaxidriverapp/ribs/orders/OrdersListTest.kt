/*
 * Tests the orders list against a dispatch server started for each test. It checks that the
 * current tab's counter follows orders the server adds and that map markers follow cancellations.
 * It also checks that sorting twice leaves the count unchanged, and that declining the driver's
 * own order empties the "mine" tab and Home's counter. There are two entry paths: openHome from
 * the shared helpers, and openOrders, which launches from the launcher after pointing the app at
 * the server.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.view.View
import android.view.ViewGroup
import org.osmdroid.views.overlay.Marker
import ru.aldera.hivetaxidriverapp.ribs.maps.OsmMapView
import android.widget.TextView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.robolectric.annotation.Config
import shadows.ShadowRetrofitPlatform
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.Model
import ru.aldera.hivetaxidriverapp.App
import testing.await
import testing.openHome
import testing.reach
import testing.tap
import testing.waitFor
import java.math.BigDecimal
import config.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import ru.aldera.hivetaxi.dispatch.ServerState
import testing.allowLocation
import testing.launchToMain

/**
 * From Home the driver taps the orders card: the list opens on the current orders tab; the
 * dispatcher adds an order and the tab's counter goes up by one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class OrdersListTest {

    private val server = DispatchServer.start()
    private val application = RuntimeEnvironment.getApplication() as App
    private val app = application.component

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun orderAddedOnTheServerAppearsInTheCurrentTab() {
        // Saved before Home opens; the OsmMapView cast below relies on the map that this setting
        // picks.
        app.driverSettings.saveSelectedMap(1)
        val main = openHome(server)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_orders) })
        val counter = waitFor { main.findViewById<TextView>(R.id.tv_view_orders_tab_1) }
        // The expected count mirrors the tab's filter: open orders (status 1) that are not
        // preorders. preorder may be null, hence != true rather than == false.
        val open = server.state().orders.values.count { it.status == 1 && it.preorder != true }
        await("current orders") { counter.text.toString() == open.toString() }

        // The new order exists only in the server's state until publish sends it to the app, after
        // which the counter should read open + 1, for example 3 becoming 4.
        val order = server.state().addOrder(Model.Address("Kovrov", "Lenina", "1", 56.36, 41.31), Model.Address("Kovrov", "Mira", "5", 56.37, 41.32), BigDecimal(250), 0, "")
        server.publish()
        await("the new order") { counter.text.toString() == (open + 1).toString() }

        // The map toggle shows the orders on the map, one marker each; a cancelled order's goes.
        tap(reach { main.findViewById<View>(R.id.iv_view_orders_map) })
        // The container's first child counts as ready once it is shown with a nonzero width, that
        // is, laid out; the nullable cast lets waitFor keep polling while the child is missing.
        val map = waitFor { main.findViewById<ViewGroup>(R.id.fl_view_orders_map_container)?.getChildAt(0)?.takeIf { it.isShown && it.width > 0 } as OsmMapView? }
        // Markers are matched by the title built from the added order's pickup street and house,
        // so other orders' markers are not counted; as a lambda, each await counts the overlays
        // again.
        val markers = { map.map.overlays.count { it is Marker && it.title == "Lenina, 1" } }
        await("one marker") { markers() == 1 }
        // Cancelling on the server should remove exactly this order's marker.
        server.cancelOrder(order.id)
        await("marker gone") { markers() == 0 }
    }

    /** From the launcher to the orders list, by Home's orders button. */
    private fun openOrders() = launchToMain(application.also {
        // The also block runs before launchToMain receives the application, so trust, the server
        // list and the location permission are all in place before launch.
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        allowLocation(it)
    }).also { tap(waitFor { it.findViewById<View>(R.id.cv_home_button_orders) }) }

    /**
     * Collects order rows depth-first through the view tree; a row's own children are not
     * searched, and views that are not ViewGroups give an empty list.
     */
    private fun View.rows(): List<View> = if (id == R.id.cv_item_order_root) listOf(this)
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).rows() } }.orEmpty()

    @Test
    fun sortingTwiceKeepsEachOrderOnce() {
        val main = openOrders()
        val counter = waitFor { main.findViewById<TextView>(R.id.tv_view_orders_tab_1) }
        val open = server.state().orders.values.count { it.status == 1 && it.preorder != true }
        waitFor { counter.takeIf { it.text.toString() == open.toString() } }
        // Each round reads the call count first, so awaitCall waits for exactly one more
        // Order.view.apply: 0 then 1, and then 1 then 2.
        repeat(2) {
            val asked = server.state().calls("Order.view.apply").size
            tap(main.findViewById(R.id.fab_view_orders_sort))
            server.awaitCall("Order.view.apply", asked + 1, 5000)
        }
        // The list is sent again after each sort; let it arrive.
        repeat(40) { waitFor { true }; Thread.sleep(25) }
        // A list sent again with repeated rows would raise the counter above the open count.
        assertEquals(open.toString(), counter.text.toString())
    }

    @Test
    fun declinedOrderLeavesMyOrders() {
        // The order is given to this driver with status 2 before launch, so the third tab should
        // read "1" when it opens.
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        order.driverId = ServerState.WORKER_ID
        order.status = 2
        val main = openOrders()
        val mine = waitFor { main.findViewById<TextView>(R.id.tv_view_orders_tab_3)?.takeIf { it.text.toString() == "1" } }
        tap(main.findViewById(R.id.fl_view_orders_tab_3))
        // The row of the page on screen (the pager keeps the other pages beside it).
        tap(waitFor { main.window.decorView.rows().firstOrNull { v -> IntArray(2).also(v::getLocationInWindow)[0] in 0 until v.rootView.width } })
        // A touch on the panel's header opens it on the order's actions.
        tap(reach { main.findViewById<View>(R.id.tv_order_work_status) })
        // The second action button starts the decline, which the default dialog's positive button
        // confirms.
        tap(reach { main.findViewById<View>(R.id.tv_order_work_second_button) })
        tap(reach { main.findViewById<View>(R.id.tv_default_dialog_positive) })
        server.awaitCall("Order.decline", 1, 5000)
        // After Order.decline, both the tab's counter and Home's counter must drop to "0", and the
        // chat store must no longer hold the order.
        waitFor { mine.takeIf { it.text.toString() == "0" } }
        waitFor { main.findViewById<TextView>(R.id.tv_home_orders_count).takeIf { it.text.toString() == "0" } }
        assertNull(app.driverState.chatStore.findOrder(order.id))
    }
}
