package ru.aldera.hivetaxidriverapp.ribs.pritarex

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import testing.tap
import testing.await
import testing.signIn
import testing.HostActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pritarex.PritaRexComponentImpl
import com.hivetaxi.driver.ostkovrov.R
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
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * The driver opens the plans screen as Home does, taps a plan and confirms the dialog: the
 * activation reaches the dispatch server, the active plan is stored and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class PritaRexActivateTest {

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

    @Test
    fun confirmedPlanIsActivatedOnServerAndStored() {
        signIn(app, server)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As Home's plans button does.
        val router = PritaRexRouter(PritaRexComponentImpl.Builder(app).build())
        router.interactor.attachRouter(router)
        router.interactor.onInit()
        Navigation.push(router, false)

        val list = activity.container.findViewById<RecyclerView>(R.id.rv_driver_plan)
        await("plans list") { list.adapter!!.itemCount == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_item_tariff_tariff_title).text == "Day 24h" }
        tap(row)
        tap(activity.container.findViewById<TextView>(R.id.tv_default_dialog_positive))

        val call = server.awaitCall("PritaRex.activate", 1, 5000)
        assertNotNull(call)
        assertEquals("plan-day", call.params.asJsonObject["driverPlanId"].asString)
        await("stored plan") { app.driverState.activationInfo?.driverPlanId == "plan-day" }
        await("screen closed") { !Navigation.hasRouter(router.tag) }
        assertFalse(Navigation.hasRouter("tag_dialog_driver_plan"))
    }
}
