/*
 * Takes the driver from Home through a shift start into the orders list and opens an order card's
 * info sheet. From the sheet it goes to the route map and back, then accepts the order. On the
 * server side it waits for the Order.tryTake call and reads the order id from its params, so the
 * test needs no id picked in advance, then checks the order's driver and status.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.view.View
import com.hivetaxi.driver.ostkovrov.R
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
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.reach
import testing.startShiftByTaps
import testing.tap
import testing.waitFor

/**
 * On shift, the driver taps the orders card, then an open order: its info sheet's route icon opens
 * the route map; back on the sheet, accept gives the order to this driver on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class OrderInfoAcceptTest {

    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun acceptTakesTheOrderOnTheServer() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_orders) })
        // The card is looked up inside the orders pager, so it is the first matching row found in
        // that subtree.
        tap(reach { main.findViewById<View>(R.id.vp_view_orders)?.findViewById<View>(R.id.cv_item_order_root) })
        tap(reach { main.findViewById<View>(R.id.iv_dialog_order_info_map) })
        // The route map is confirmed through the navigation stack, not through a view: takeIf
        // yields null until a router with that tag is registered, which keeps waitFor polling.
        waitFor { true.takeIf { Navigation.hasRouter("OrderRouteRouter") } }
        // Back leaves the route map for the sheet, and the accept button is then found again on
        // the sheet.
        main.onBackPressed()
        tap(reach { main.findViewById<View>(R.id.btn_dialog_order_info_accept) })

        // Waits for the first Order.tryTake call, with a 5000 timeout, and takes the order id from
        // its params.
        val orderId = server.awaitCall("Order.tryTake", 1, 5000).params.asJsonObject["id"].asLong
        await("order taken") { server.state().order(orderId).driverId == ServerState.WORKER_ID }
        // Status 2 is also what the declined-order test in the orders list sets for an order held
        // by this driver.
        assertEquals(2, server.state().order(orderId).status)
    }
}
