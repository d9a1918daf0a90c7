package ru.aldera.hivetaxidriverapp.ribs.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.formatting.PriceFormatter
import app.history.HistoryComponentImpl
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.Model
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import testing.HostActivity
import testing.await
import testing.signIn
import java.math.BigDecimal

/**
 * The earnings history as the wallet opens it: today's period counts the driver's completed
 * order, its orders list shows it, and a tap opens that order's details.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun periodListsItsOrdersAndOpensOne() {
        val order = server.state().addOrder(
            Model.Address("Kovrov", "Lenina", "5", 56.36, 41.31),
            Model.Address("Kovrov", "Mira", "12", 56.37, 41.33),
            BigDecimal(420), 0, null
        )
        order.status = 5
        order.driverId = ServerState.WORKER_ID
        order.finalCost = BigDecimal(420)
        order.time = ServerState.now()
        signIn(app, server)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val router = HistoryRouter(HistoryComponentImpl.Builder(app).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, false)
        val screen = activity.container

        val count = activity.resources.getQuantityString(R.plurals.view_history_orders_count, 1, 1)
        await("orders count") { screen.findViewById<TextView>(R.id.tv_history_orders_count)?.text.toString() == count }
        screen.findViewById<View>(R.id.ll_history_orders_container).performClick()

        await("orders list") { (screen.findViewById<RecyclerView>(R.id.rv_history_orders)?.childCount ?: 0) > 0 }
        val row = screen.findViewById<RecyclerView>(R.id.rv_history_orders).getChildAt(0)
        assertEquals("Lenina, 5", row.findViewById<TextView>(R.id.tv_item_history_order_address).text.toString())
        row.performClick()

        val cost = PriceFormatter.format(BigDecimal(420), app.appConfig.currencySymbol)
        await("order details") { Navigation.findRouter("DorneViaRouter") != null }
        await("order cost") { texts(screen).contains(cost) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
