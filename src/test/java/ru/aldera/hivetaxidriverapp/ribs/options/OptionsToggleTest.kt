/*
 * Drives the app under Robolectric against a dispatch server started for the test, checking that
 * one tap in Home's options list flips an option's state on the server. After a shift starts
 * through taps, the test opens the options list and finds the car through the driver's shift on
 * the server. It records the first option's state and waits until the server holds the opposite
 * value.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.startShiftByTaps
import testing.tap
import testing.waitFor

/**
 * On shift, the driver taps Home's options button, then the first option: the server's car has it
 * switched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class OptionsToggleTest {

    /**
     * JUnit builds a new test instance for each test method, so each test starts with its own
     * server.
     */
    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun tappedOptionIsSwitchedOnTheServer() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_option)?.takeIf { it.isEnabled } })

        // Waits until the list has at least one row, so that getChildAt(0) below has a row to tap.
        val list = waitFor { main.findViewById<RecyclerView>(R.id.rv_options)?.takeIf { it.childCount > 0 } }
        // The car is reached through the shift of the driver with the known callsign, not through
        // any car id on the app side.
        val carId = server.state().driverByCallsign(ServerState.CALLSIGN.toLong()).shift.carId
        // The test relies on the list's first row being this same first option.
        val option = server.state().cars[carId]!!.optionList.first()
        // Read before the tap so the change can be detected afterwards.
        val before = option.state
        tap(list.getChildAt(0))
        // Polls the server's model, because the toggle reaches the server after the tap returns.
        await("option switched") { option.state != before }
        assertEquals(!before, option.state)
    }
}
