package ru.aldera.hivetaxidriverapp.ribs.orderwork

import testing.await
import testing.signIn
import testing.HostActivity
import android.Manifest
import android.os.Looper
import android.widget.TextView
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

/**
 * An order the dispatcher gave the driver opens on the order work screen: its action button sends
 * Order.arrived, and once the server's update turns it into "underway", Order.underway.
 */
@RunWith(RobolectricTestRunner::class)
class OrderWorkStagesTest {

    private val server = DispatchServer.start()
    private val application = RuntimeEnvironment.getApplication() as App
    private val app = application.component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.locationController.stopLocationProvider()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun arrivedThenUnderwayReachTheServer() {
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        order.driverId = ServerState.WORKER_ID
        order.status = 2
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        signIn(app, server)
        // As the driving session does.
        app.locationController.startLocationProvider(0)
        await("assigned order") { app.driverState.chatStore.findOrder(order.id)?.stage == 2 }

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As MainInteractor opens an order on its way to the client.
        val router = OrderWorkRouter(SessionBuilderImpl.Builder(app).orderId(order.id).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, true)
        shadowOf(Looper.getMainLooper()).idle()

        val button = activity.container.findViewById<TextView>(R.id.tv_order_work_first_button)
        assertEquals(activity.getString(R.string.order_work_arrived), button.text.toString())
        button.performClick()
        server.awaitCall("Order.arrived", 1, 5000)
        await("waiting for the client") { button.text.toString() == activity.getString(R.string.order_work_underway) }
        assertEquals(3, server.state().order(order.id).status)

        button.performClick()
        server.awaitCall("Order.underway", 1, 5000)
        await("ride under way") { server.state().order(order.id).status == 4 }
    }
}
