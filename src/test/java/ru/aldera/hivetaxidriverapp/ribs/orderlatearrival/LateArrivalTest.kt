package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import android.view.View
import android.view.ViewGroup
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertTrue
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
import testing.texts

/**
 * On the way to the client, the order work screen's late button opens the late-arrival sheet; the
 * picked delay reaches the server as Order.lateArrival with its minutes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class LateArrivalTest {

    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun pickedMinutesReachTheServer() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        assignOrder(server, order.id, 2)

        // A touch on the panel's header opens it on the order's actions.
        tap(reach { main.findViewById<View>(R.id.tv_order_work_status) })
        tap(reach { main.findViewById<View>(R.id.tv_order_work_late) })
        tap(reach { main.findViewById<View>(R.id.fl_view_late_15) })

        server.awaitCall("Order.lateArrival", 1, 5000)
        await("late minutes") { server.state().order(order.id).lateMinutes == 15 }
    }

    /** During the ride, the taximeter's menu opens the order's details: its addresses, one row each. */
    @Test
    fun detailsShowTheOrdersAddresses() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        assignOrder(server, order.id, 4)

        tap(reach { main.findViewById<View>(R.id.tt_button_menu) })
        tap(reach { main.findViewById<View>(R.id.fragment_quanetro_other_order_info) })
        val rows = reach { main.findViewById<ViewGroup>(R.id.order_info_address_list)?.takeIf { it.childCount == 2 } }
        val destination = order.route.route.last().formatted
        assertTrue(texts(rows).toString(), texts(rows.getChildAt(1)).any { it.contains(destination) })
    }
}
