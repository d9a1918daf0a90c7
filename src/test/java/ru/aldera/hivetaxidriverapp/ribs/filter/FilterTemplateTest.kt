/*
 * Checks the order filter sheet opened from Home's orders card, against a DispatchServer started
 * for each test. Picking a template must send a new Order.view.apply with that template's minimum
 * cost and radius. Deleting a template must remove it from stored settings. Templates are found by
 * the last character of their name, not by their position in the list. awaitCall is given a total
 * call count, so the first test counts earlier calls before tapping anything.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import org.robolectric.RuntimeEnvironment
import app.driver.settings.DriverSettings
import shadows.ShadowRetrofitPlatform
import testing.openHome
import testing.reach
import testing.tap
import testing.waitFor

/**
 * From Home's orders card the driver opens the filter sheet, turns filtering on and picks the
 * third template: the current orders are asked for again with that template's minimum cost and
 * radius.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class FilterTemplateTest {

    private val server = DispatchServer.start()
    /**
     * Used only to build a fresh DriverSettings, which reads what storage holds.
     */
    private val application = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun pickedTemplateFiltersTheCurrentOrders() {
        val main = openHome(server)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_orders) })
        // The server's Session.configs allow filtering by cost, distance and payment type.
        tap(waitFor { main.findViewById<View>(R.id.fl_view_orders_filters)?.takeIf { it.isShown } })
        val list = waitFor { main.findViewById<RecyclerView>(R.id.rv_filter) }
        // The three default templates and the add row.
        waitFor { true.takeIf { list.adapter?.itemCount == 4 && list.childCount == 4 } }
        // The awaited counts are relative to this one: if opening Home made 2 calls, the switch's
        // call is the third and the template's call is the fourth.
        val asked = server.state().calls("Order.view.apply").size
        tap(main.findViewById(R.id.sw_filter))
        server.awaitCall("Order.view.apply", asked + 1, 5000)

        // singleOrNull returns null when no row, or more than one row, has a name ending in "3",
        // so waitFor keeps polling until exactly one does.
        val third = waitFor { (0 until list.childCount).map { list.getChildAt(it) }
            .singleOrNull { it.findViewById<TextView>(R.id.tv_item_template_name)?.text?.endsWith("3") == true } }
        tap(third.findViewById(R.id.iv_item_template_flag))

        // The newest call's filter object carries the picked template's values: 300 and 1000 for
        // the third default template in this setup.
        val filter = server.awaitCall("Order.view.apply", asked + 2, 5000).params.asJsonObject["filter"].asJsonObject
        assertEquals(300, filter["minOrderCost"].asInt)
        assertEquals(1000, filter["radius"].asInt)
    }

    @Test
    fun deletedTemplateStaysDeletedAfterRestart() {
        val main = openHome(server)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_orders) })
        tap(reach { main.findViewById<View>(R.id.fl_view_orders_filters) })
        val list = waitFor { main.findViewById<RecyclerView>(R.id.rv_filter)?.takeIf { it.childCount == 4 } }
        // single throws unless exactly one row's name ends in "2"; the list already holds four
        // rows, so no wait is needed.
        val second = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_item_template_name)?.text?.endsWith("2") == true }
        tap(reach { second.findViewById<View>(R.id.iv_item_template_delete) })
        // Deletion goes through the confirmation dialog's positive button.
        tap(reach { main.findViewById<View>(R.id.tv_default_dialog_positive) })
        // Three rows remain: two templates and the add row.
        waitFor { list.takeIf { it.childCount == 3 } }
        // A restarted app reads the templates from storage.
        assertEquals(2, DriverSettings(application).radarModel.filters.size)
    }
}
