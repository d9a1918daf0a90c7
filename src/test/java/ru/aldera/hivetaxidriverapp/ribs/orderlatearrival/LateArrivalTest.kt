package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import testing.tap
import testing.waitFor
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import testing.await
import testing.signIn
import testing.HostActivity
import android.os.Looper
import app.orderwork.SessionBuilderImpl
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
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
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter

/**
 * On the way to the client, the order work screen's late button opens the late-arrival sheet; the
 * picked delay reaches the server as Order.lateArrival with its minutes.
 */
@RunWith(RobolectricTestRunner::class)
class LateArrivalTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun pickedMinutesReachTheServer() {
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        order.driverId = ServerState.WORKER_ID
        order.status = 2
        signIn(app, server)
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
        tap(activity.container.findViewById<android.view.View>(R.id.tv_order_work_late))
        shadowOf(Looper.getMainLooper()).idle()
        tap(activity.container.findViewById<android.view.View>(R.id.fl_view_late_15))

        server.awaitCall("Order.lateArrival", 1, 5000)
        await("late minutes") { server.state().order(order.id).lateMinutes == 15 }
    }
}
