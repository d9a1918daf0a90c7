/*
 * Seeds the DispatchServer with one completed order belonging to this driver. The test then
 * launches the app from its launcher and follows the wallet, the history, the period's order list
 * and one order's details. setUp points the app's central servers at this server before any
 * launch. Each step waits on screen state in turn: the plural count text, a non-empty
 * RecyclerView, the details router, and finally the formatted cost among the screen's texts.
 * tearDown lets the main looper run before it stops driving and closes the server.
 */
package ru.aldera.hivetaxidriverapp.ribs.history

import testing.tap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.formatting.PriceFormatter
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.Model
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import android.os.Looper
import config.Constants
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import testing.allowLocation
import testing.await
import testing.launchToMain
import testing.tapText
import testing.waitFor
import java.time.Duration
import java.math.BigDecimal
import testing.texts

/**
 * From the launcher: Home's wallet button, then the wallet's history: today's period counts the
 * driver's completed order, its orders list shows it, and a tap opens that order's details.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    private val server = DispatchServer.start()
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        server.installTrust()
        // Set before launchToMain, so the launched app sends its requests here.
        Constants.centralServers = arrayOf(server.baseUrl())
        allowLocation(app)
    }

    @After
    fun tearDown() {
        // Five 16 ms frames let pending UI work finish before driving stops and the server closes.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        App.stopDriving()
        server.close()
    }

    @Test
    fun periodListsItsOrdersAndOpensOne() {
        // Pickup Lenina 5, destination Mira 12, cost 420; the fields set below mark the order as
        // completed by this driver.
        val order = server.state().addOrder(
            Model.Address("Kovrov", "Lenina", "5", 56.36, 41.31),
            Model.Address("Kovrov", "Mira", "12", 56.37, 41.33),
            BigDecimal(420), 0, null
        )
        order.status = 5
        order.driverId = ServerState.WORKER_ID
        order.finalCost = BigDecimal(420)
        // Stamped with the server's current time, so the order falls into today's period.
        order.time = ServerState.now()
        val main = launchToMain(app)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_money) })
        tapText(main.window.decorView, main.getString(R.string.money_history))
        val screen = main.window.decorView

        // Quantity 1 with format argument 1 gives the exact text the counter must show for one
        // order.
        val count = main.resources.getQuantityString(R.plurals.view_history_orders_count, 1, 1)
        await("orders count") { screen.findViewById<TextView>(R.id.tv_history_orders_count)?.text.toString() == count }
        tap(screen.findViewById<View>(R.id.ll_history_orders_container))

        await("orders list") { (screen.findViewById<RecyclerView>(R.id.rv_history_orders)?.childCount ?: 0) > 0 }
        val row = screen.findViewById<RecyclerView>(R.id.rv_history_orders).getChildAt(0)
        // The row shows the pickup as street and house.
        assertEquals("Lenina, 5", row.findViewById<TextView>(R.id.tv_item_history_order_address).text.toString())
        tap(row)

        // Formatted with the app's currency symbol, the way the details screen shows the final
        // cost of 420.
        val cost = PriceFormatter.format(BigDecimal(420), app.component.appConfig.currencySymbol)
        await("order details") { Navigation.findRouter("DorneViaRouter") != null }
        await("order cost") { texts(screen).contains(cost) }
    }
}
