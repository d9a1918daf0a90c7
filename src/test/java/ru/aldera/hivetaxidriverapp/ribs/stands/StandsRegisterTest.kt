package ru.aldera.hivetaxidriverapp.ribs.stands

import testing.HostActivity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.stands.StandsComponentImpl
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import config.Constants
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
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin

/**
 * On shift, the driver opens the stands screen as Home does and taps a stand: the registration
 * reaches the dispatch server, and the queue position it sends back shows in that stand's row.
 */
@RunWith(RobolectricTestRunner::class)
class StandsRegisterTest {


    class AuthEvents {
        @Volatile var authorized = false
        @Subscribe fun on(e: BusFValidatePin) { if (e.error == null) authorized = true }
    }

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    private fun await(what: String, test: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!test()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun RecyclerView.rows(): List<android.view.View> {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun android.view.View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun tappedStandIsRegisteredOnServerAndItsQueuePositionShows() {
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
        // The shift on the first car, as Home's shift switch starts it.
        app.driverState.carId = app.driverState.getCars().first().id
        WSShiftBegin.request()
        await("shift") { app.driverState.isShiftStarted }

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As Home's stand button does.
        val router = StandsRouter(StandsComponentImpl.Builder(app).build())
        router.interactor.attachRouter(router)
        router.interactor.onInit()
        Navigation.push(router, false)

        val list = activity.container.findViewById<RecyclerView>(R.id.rv_fragment_select_stand)
        // The "no stand" row, then the server's two stands.
        await("stands list") { list.adapter!!.itemCount == 3 }
        list.rows().single { it.text(R.id.tv_item_stand_name) == "Railway station" }.performClick()

        val call = server.awaitCall("TaxiStands.register", 1, 5000)
        assertEquals(21L, call.params.asJsonObject["taxiStandId"].asLong)
        await("queue position") {
            list.rows().any { it.text(R.id.tv_item_stand_name) == "Railway station" && it.text(R.id.tv_item_stand_position) == "1" }
        }
    }
}
