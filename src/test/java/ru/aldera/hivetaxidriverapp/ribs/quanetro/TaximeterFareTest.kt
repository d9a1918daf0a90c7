package ru.aldera.hivetaxidriverapp.ribs.quanetro

import android.view.View
import android.widget.TextView
import app.formatting.PriceFormatter
import com.hivetaxi.driver.ostkovrov.R
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import testing.allowLocation
import testing.launchToMain
import testing.waitFor

/**
 * From the launcher: the dispatcher gives the driver a fixed-price order; the order work screen
 * opens on it with the passenger's chat, and once the ride is under way the taximeter shows the fare that the fare engine computes from the order's tariff and the track.
 */
@RunWith(RobolectricTestRunner::class)
class TaximeterFareTest {
    private val server = DispatchServer.start()
    private val app get() = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun dispatchedOrderRunsToTheTaximeterFare() {
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        allowLocation(app)
        val main = launchToMain(app)
        waitFor { main.findViewById<View>(R.id.sw_home_shift) }
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        server.assignOrder(order.id, ServerState.WORKER_ID)

        // The order work screen opens on it, with the passenger's chat.
        waitFor { main.findViewById<View>(R.id.fl_order_work_chat)?.takeIf { it.isShown } }
        // The ride gets under way (the order work screen's buttons are OrderWorkStagesTest's).
        synchronized(server.state()) { order.status = 4 }
        server.publish()

        val fare = waitFor { main.findViewById<TextView>(R.id.tt_rub)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        assertEquals(4, server.state().order(order.id).status)
        assertEquals(PriceFormatter.instance.format(order.clientCost, null), fare.text.toString())
    }
}
