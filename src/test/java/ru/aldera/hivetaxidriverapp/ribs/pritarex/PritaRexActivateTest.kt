package ru.aldera.hivetaxidriverapp.ribs.pritarex

import testing.HostActivity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pritarex.PritaRexComponentImpl
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin

/**
 * The driver opens the plans screen as Home does, taps a plan and confirms the dialog: the
 * activation reaches the dispatch server, the active plan is stored and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class PritaRexActivateTest {


    class AuthEvents {
        @Volatile var authorized = false
        @Subscribe fun on(e: BusFValidatePin) { if (e.error == null) authorized = true }
    }

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component
    private val centralServers = Constants.centralServers

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
        Constants.centralServers = centralServers
    }

    private fun await(what: String, test: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!test()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun confirmedPlanIsActivatedOnServerAndStored() {
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        app.identityStore.setIdentity(ServerState.IDENTITY)
        app.identityStore.setSecret(ServerState.SECRET)
        app.identityStore.setOther("worker")
        app.identityStore.setDriverPin(ServerState.PIN)
        val events = AuthEvents()
        app.bus.register(events)
        app.apiProvider.centralLoginHelper.requestLocalServerList(object : CentralLoginHelper.Listener {
            override fun onGotServerList(serverList: List<String>) = app.apiProvider.webSocket.connect()
            override fun onError() {}
        })
        await("session") { events.authorized }

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As Home's plans button does.
        val router = PritaRexRouter(PritaRexComponentImpl.Builder(app).build())
        router.interactor.attachRouter(router)
        router.interactor.onInit()
        Navigation.push(router, false)

        val list = activity.container.findViewById<RecyclerView>(R.id.rv_driver_plan)
        await("plans list") { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_item_tariff_tariff_title).text == "Day 24h" }
        row.performClick()
        activity.container.findViewById<TextView>(R.id.tv_default_dialog_positive).performClick()

        val call = server.awaitCall("PritaRex.activate", 1, 5000)
        assertNotNull(call)
        assertEquals("plan-day", call.params.asJsonObject["driverPlanId"].asString)
        await("stored plan") { app.driverState.activationInfo?.driverPlanId == "plan-day" }
        await("screen closed") { !Navigation.hasRouter(router.tag) }
        assertFalse(Navigation.hasRouter("tag_dialog_driver_plan"))
    }
}
