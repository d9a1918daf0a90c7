package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import testing.await
import testing.signIn
import testing.HostActivity
import android.content.Context
import android.location.LocationManager
import android.view.View
import com.hivetaxi.driver.ostkovrov.R
import dialog.OrderInfoComponentImpl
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
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin

/**
 * On shift, the driver opens a current order's info sheet as the orders list does and taps
 * accept: the dispatch server gives the order to this driver.
 */
@RunWith(RobolectricTestRunner::class)
class OrderInfoAcceptTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun acceptTakesTheOrderOnTheServer() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        signIn(app, server)
        app.driverState.carId = app.driverState.getCars().first().id
        WSShiftBegin.request()
        await("shift") { app.driverState.isShiftStarted }
        // The current orders, as the orders list subscribes to them.
        WSOrderViewApply.request("driver.current")
        val orderId = server.state().orders.values.first { it.status == 1 && it.preorder != true }.id
        await("order in the store") { app.driverState.chatStore.findById(orderId) != null }

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As the orders list does on tapping an open order.
        val router = OrderInfoRouter(OrderInfoComponentImpl.Builder(app).setOrderId(orderId).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, false)
        await("accept button") {
            activity.container.findViewById<View>(R.id.btn_dialog_order_info_accept)?.visibility == View.VISIBLE
        }
        activity.container.findViewById<View>(R.id.btn_dialog_order_info_accept).performClick()

        server.awaitCall("Order.tryTake", 1, 5000)
        await("order taken") { server.state().order(orderId).driverId == ServerState.WORKER_ID }
        assertEquals(2, server.state().order(orderId).status)
    }
}
