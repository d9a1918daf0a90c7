package ru.aldera.hivetaxidriverapp.ribs.orders

import testing.await
import testing.signIn
import testing.HostActivity
import android.widget.TextView
import app.orders.OrdersComponentImpl
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.Model
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import java.math.BigDecimal

/**
 * The driver has the orders list open on the current orders tab; the dispatcher adds an order and
 * the tab's counter goes up by one.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersListTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun orderAddedOnTheServerAppearsInTheCurrentTab() {
        signIn(app, server)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As MainRouter.openOrders does.
        val router = OrdersRouter(OrdersComponentImpl.Builder(app).tabId(1).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, true)

        val counter = activity.container.findViewById<TextView>(R.id.tv_view_orders_tab_1)
        val open = server.state().orders.values.count { it.status == 1 && it.preorder != true }
        await("current orders") { counter.text.toString() == open.toString() }

        server.state().addOrder(Model.Address("Kovrov", "Lenina", "1", 56.36, 41.31), Model.Address("Kovrov", "Mira", "5", 56.37, 41.32), BigDecimal(250), 0, "")
        server.publish()
        await("the new order") { counter.text.toString() == (open + 1).toString() }
    }
}
