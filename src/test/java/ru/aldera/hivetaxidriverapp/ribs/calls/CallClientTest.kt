package ru.aldera.hivetaxidriverapp.ribs.calls

import testing.tap
import testing.waitFor
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import testing.await
import testing.signIn
import testing.HostActivity
import android.os.Looper
import android.view.ViewGroup
import app.orderwork.SessionBuilderImpl
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter

/**
 * On shift, with client calls made by the server, the order work screen's call button opens the
 * calls sheet; its client row asks the server to connect the driver with the order's client.
 */
@RunWith(RobolectricTestRunner::class)
class CallClientTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun clientRowRequestsTheCall() {
        server.state().configs["config.name.allow_driver_client_call"] = "enabled_from_server"
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        order.driverId = ServerState.WORKER_ID
        order.status = 2
        signIn(app, server)
        app.driverState.carId = app.driverState.getCars().first().id
        WSShiftBegin.request()
        await("shift") { app.driverState.isShiftStarted }
        await("assigned order") { app.driverState.chatStore.findOrder(order.id)?.stage == 2 }

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val router = OrderWorkRouter(SessionBuilderImpl.Builder(app).orderId(order.id).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, true)
        shadowOf(Looper.getMainLooper()).idle()

        // The driver opens the order's panel by touching its header.
        tap(activity.container.findViewById<android.view.View>(R.id.ll_order_work_collapsed))
        val panel = activity.container.findViewById<SlidingUpPanelLayout>(R.id.sliding_order_work)
        // The panel slides on the frames' computeScroll, which Robolectric's windows never draw.
        waitFor { panel.computeScroll(); true.takeIf { panel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED } }
        tap(activity.container.findViewById<android.view.View>(R.id.tv_order_work_call))
        val rows = activity.container.findViewById<ViewGroup>(R.id.ll_view_calls_contacts_container)
        await("client and dispatcher rows") { rows.childCount == 2 }
        tap(rows.getChildAt(0))

        val call = server.awaitCall("CTI.call.connectClient", 1, 5000)
        assertEquals(order.id, call.params.asJsonObject.get("orderId").asLong)
        await("calls sheet closed") { !Navigation.hasRouter(CallsRouter::class.simpleName!!) }
    }
}
