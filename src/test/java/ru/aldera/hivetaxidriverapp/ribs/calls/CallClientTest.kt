package ru.aldera.hivetaxidriverapp.ribs.calls

import android.view.View
import android.view.ViewGroup
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import shadows.ShadowRetrofitPlatform
import testing.assignOrder
import testing.await
import testing.openHome
import testing.reach
import testing.startShiftByTaps
import testing.tap

/**
 * On shift, with client calls made by the server, the order work screen's call button opens the
 * calls sheet; its client row asks the server to connect the driver with the order's client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class CallClientTest {

    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun clientRowRequestsTheCall() {
        server.state().configs["config.name.allow_driver_client_call"] = "enabled_from_server"
        val main = openHome(server)
        startShiftByTaps(main, server)
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        assignOrder(server, order.id, 2)

        // A touch on the panel's header opens it on the order's actions.
        tap(reach { main.findViewById<View>(R.id.tv_order_work_status) })
        tap(reach { main.findViewById<View>(R.id.tv_order_work_call) })
        val rows = reach { main.findViewById<ViewGroup>(R.id.ll_view_calls_contacts_container)?.takeIf { it.childCount == 2 } }
        tap(reach { rows.getChildAt(0) })

        val call = server.awaitCall("CTI.call.connectClient", 1, 5000)
        assertEquals(order.id, call.params.asJsonObject.get("orderId").asLong)
        await("calls sheet closed") { !Navigation.hasRouter(CallsRouter::class.simpleName!!) }
    }
}
