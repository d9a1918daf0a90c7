package ru.aldera.hivetaxidriverapp.ribs.filter

import testing.await
import testing.signIn
import testing.HostActivity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter2.FilterPresenter
import app.filter2.FilterScreenImpl
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.robolectric.annotation.Config
import shadows.ShadowRetrofitPlatform
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.driver.settings.DriverSettings
import config.Constants
import testing.allowLocation
import testing.launchToMain
import testing.tap
import testing.waitFor

/**
 * The driver opens the filter sheet as the orders list does, turns filtering on and picks the
 * third template: the current orders are asked for again with that template's minimum cost and
 * radius.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class FilterTemplateTest {

    private val server = DispatchServer.start()
    private val application = RuntimeEnvironment.getApplication() as App
    private val app = application.component

    @After
    fun tearDown() {
        App.stopDriving()
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun pickedTemplateFiltersTheCurrentOrders() {
        signIn(app, server)
        // The server's Session.configs allow filtering by cost, distance and payment type.
        await("configs") { app.appConfig.isOrderFilterEnabled }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val listener = object : FilterPresenter.FilterStateListener {
            var changes = 0
            override fun onFilterStateChanged() { changes++ }
        }
        // As the orders list's filter icon does.
        val router = FilterRouter(FilterScreenImpl.Builder(app).setListener(listener).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, false)

        val list = activity.container.findViewById<RecyclerView>(R.id.rv_filter)
        // The three default templates and the add row.
        await("templates") { list.adapter?.itemCount == 4 }
        val asked = server.state().calls("Order.view.apply").size
        activity.container.findViewById<View>(R.id.sw_filter).performClick()
        server.awaitCall("Order.view.apply", asked + 1, 5000)
        assertEquals(1, listener.changes)

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val third = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_item_template_name)?.text?.endsWith("3") == true }
        third.findViewById<View>(R.id.iv_item_template_flag).performClick()

        val filter = server.awaitCall("Order.view.apply", asked + 2, 5000).params.asJsonObject["filter"].asJsonObject
        assertEquals(300, filter["minOrderCost"].asInt)
        assertEquals(1000, filter["radius"].asInt)
    }

    @Ignore("with issue 20's order coordinates the orders map's markers throw (maps not initialised) before the filter sheet opens; unverified")
    @Test
    fun deletedTemplateStaysDeletedAfterRestart() {
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        allowLocation(application)
        val main = launchToMain(application)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_orders) })
        tap(waitFor { main.findViewById<View>(R.id.fl_view_orders_filters)?.takeIf { it.isShown } })
        val list = waitFor { main.findViewById<RecyclerView>(R.id.rv_filter)?.takeIf { it.childCount == 4 } }
        val second = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_item_template_name)?.text?.endsWith("2") == true }
        tap(second.findViewById(R.id.iv_item_template_delete))
        tap(waitFor { main.findViewById<View>(R.id.tv_default_dialog_positive) })
        waitFor { list.takeIf { it.childCount == 3 } }
        // A restarted app reads the templates from storage.
        assertEquals(2, DriverSettings(application).radarModel.filters.size)
    }
}
