package ru.aldera.hivetaxidriverapp.ribs.stands

import testing.await
import testing.signIn
import testing.HostActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.stands.StandsComponentImpl
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin

/**
 * On shift, the driver opens the stands screen as Home does and taps a stand: the registration
 * reaches the dispatch server, and the queue position it sends back shows in that stand's row.
 */
@RunWith(RobolectricTestRunner::class)
class StandsRegisterTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    private fun RecyclerView.rows(): List<android.view.View> {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun android.view.View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun tappedStandIsRegisteredOnServerAndItsQueuePositionShows() {
        signIn(app, server)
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
