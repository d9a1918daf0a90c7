package ru.aldera.hivetaxidriverapp.ribs.orders

import android.view.View
import android.widget.TextView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.Model
import ru.aldera.hivetaxidriverapp.App
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.reach
import testing.tap
import testing.waitFor
import java.math.BigDecimal

/**
 * From Home the driver taps the orders card: the list opens on the current orders tab; the
 * dispatcher adds an order and the tab's counter goes up by one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class OrdersListTest {

    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun orderAddedOnTheServerAppearsInTheCurrentTab() {
        val main = openHome(server)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_orders) })
        val counter = waitFor { main.findViewById<TextView>(R.id.tv_view_orders_tab_1) }
        val open = server.state().orders.values.count { it.status == 1 && it.preorder != true }
        await("current orders") { counter.text.toString() == open.toString() }

        server.state().addOrder(Model.Address("Kovrov", "Lenina", "1", 56.36, 41.31), Model.Address("Kovrov", "Mira", "5", 56.37, 41.32), BigDecimal(250), 0, "")
        server.publish()
        await("the new order") { counter.text.toString() == (open + 1).toString() }

        // The map toggle shows the orders on the map.
        tap(reach { main.findViewById<View>(R.id.iv_view_orders_map) })
        await("map") { main.findViewById<View>(R.id.fl_view_orders_map_container).isShown }
    }
}
