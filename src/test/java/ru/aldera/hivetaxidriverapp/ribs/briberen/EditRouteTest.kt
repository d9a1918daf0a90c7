package ru.aldera.hivetaxidriverapp.ribs.briberen

import testing.tap
import testing.await
import testing.signIn
import testing.HostActivity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.QuanetroMenuRouter
import taximetermenudi.QuanetroMenuComponentImpl

/**
 * During the ride, the taximeter menu's route row opens the route editor on the order's
 * addresses; with the destination removed, done sends the edited route as Order.editRoute.
 */
@RunWith(RobolectricTestRunner::class)
class EditRouteTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun editedRouteReachesTheServer() {
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        order.driverId = ServerState.WORKER_ID
        order.status = 4
        val pickup = order.route.route[0].formatted
        signIn(app, server)
        await("ride under way") { app.driverState.chatStore.findOrder(order.id)?.stage == 4 }

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As the taximeter's menu button opens it.
        val router = QuanetroMenuRouter(QuanetroMenuComponentImpl.Builder(app).withOrderId(order.id).build())
        router.controller.withRouter(router)
        Navigation.pushRouter(router, false)
        shadowOf(Looper.getMainLooper()).idle()

        tap(activity.container.findViewById<View>(R.id.addNewAddressView))
        val list = activity.container.findViewById<RecyclerView>(R.id.aa_list)
        await("the order's two addresses") { list.childCount == 3 }
        tap(list.getChildAt(1).findViewById<View>(R.id.iv_bribe_ren_address_remove))
        await("destination removed") { list.childCount == 2 }
        tap(activity.container.findViewById<View>(R.id.ib_choose_address_success))

        server.awaitCall("Order.editRoute", 1, 5000)
        await("new route") { server.state().order(order.id).route.route.size == 1 }
        assertEquals(pickup, server.state().order(order.id).route.route[0].formatted)
    }
}
