package ru.aldera.hivetaxidriverapp.ribs.options

import testing.await
import testing.signIn
import testing.HostActivity
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ribs.options.OptionsComponentImpl
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin

/**
 * On shift, the driver opens the car options (as Home's options button does) and taps the first
 * one: the server's car has it switched.
 */
@RunWith(RobolectricTestRunner::class)
class OptionsToggleTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun tappedOptionIsSwitchedOnTheServer() {
        signIn(app, server)
        val carId = app.driverState.getCars().first().id
        app.driverState.carId = carId
        WSShiftBegin.request()
        await("shift") { app.driverState.isShiftStarted }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val router = OptionsRouter(OptionsComponentImpl.Builder(app).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, false)

        val list = activity.container.findViewById<RecyclerView>(R.id.rv_options)
        await("options") { list.childCount > 0 }
        val option = server.state().cars[carId]!!.optionList.first()
        val before = option.state
        list.getChildAt(0).performClick()
        await("option switched") { option.state != before }
        assertEquals(!before, option.state)
    }
}
