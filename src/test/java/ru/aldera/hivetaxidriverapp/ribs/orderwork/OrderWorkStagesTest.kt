package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import shadows.ShadowRetrofitPlatform
import testing.assignOrder
import testing.await
import testing.openHome
import testing.reach
import testing.startShiftByTaps
import testing.tap

/**
 * On Home, the dispatcher gives the driver an order: the order work screen opens on it; a touch
 * on its panel's header opens the panel, whose action button sends Order.arrived, and once the
 * server's update turns it into "underway", Order.underway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class OrderWorkStagesTest {

    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun arrivedThenUnderwayReachTheServer() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        assignOrder(server, order.id, 2)

        // A touch on the panel's header opens it on the order's actions.
        tap(reach { main.findViewById<View>(R.id.tv_order_work_status) })
        val button = reach { main.findViewById<TextView>(R.id.tv_order_work_first_button) }
        assertEquals(main.getString(R.string.order_work_arrived), button.text.toString())
        tap(button)
        server.awaitCall("Order.arrived", 1, 5000)
        await("waiting for the client") { button.text.toString() == main.getString(R.string.order_work_underway) }
        assertEquals(3, server.state().order(order.id).status)

        tap(button)
        server.awaitCall("Order.underway", 1, 5000)
        await("ride under way") { server.state().order(order.id).status == 4 }
    }

    /** Given the order by the server, the driver joins its chat: the panel's chat button opens it and a typed message reaches the server. */
    @Test
    fun chatMessageReachesTheServer() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        server.assignOrder(order.id, ServerState.WORKER_ID)

        tap(reach { main.findViewById<View>(R.id.fl_order_work_chat) })
        val message = reach { main.findViewById<EditText>(R.id.etViewChatMessage) }
        message.setText("Подъезжаю")
        tap(reach { main.findViewById<View>(R.id.sendButton) })
        await("message on the server") { server.state().chatOf(order.id).any { it.text == "Подъезжаю" && it.source == "Driver" } }
    }
}
