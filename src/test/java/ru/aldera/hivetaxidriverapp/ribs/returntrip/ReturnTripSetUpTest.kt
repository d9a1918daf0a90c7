package ru.aldera.hivetaxidriverapp.ribs.returntrip

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.driver.profile.DriverStatus
import app.driver.HomeInteractor
import com.hivetaxi.driver.ostkovrov.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.reach
import testing.swipeTo
import testing.startShiftByTaps
import testing.tap

/**
 * On shift with a plan that allows return trips, Home's return-trip card opens the map picker; an
 * address typed in its search, picked, confirmed and agreed in the dialog reaches the server as
 * ReturnTrip.setUp, and on its reply the address is kept as the driver's return address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class ReturnTripSetUpTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    /** Runs the main looper with the clock moving, so lists lay their rows out. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun pickedAddressIsSetUpOnServerAndKept() {
        // The OSM map: its ready callback starts the picker's results list.
        app.driverSettings.saveSelectedMap(1)
        val main = openHome(server)
        startShiftByTaps(main, server)
        // The card is offered once the server's ReturnTrip.get answer (no address yet) is in.
        await("return trip offered") { (Navigation.findRouter("HomeRouter")!!.controller as HomeInteractor).returnTripState.value == DriverStatus.ENABLED }
        tap(swipeTo { main.findViewById<View>(R.id.cv_home_button_return_trip) })

        val search = reach { main.findViewById<EditText>(R.id.et_choose_address) }
        tap(search)
        search.setText("Lenina")
        server.awaitCall("Address.findAddress", 1, 5000)
        tap(reach { frames(); main.findViewById<RecyclerView>(R.id.rv_choose_address_addresses)?.getChildAt(0) })
        tap(reach { main.findViewById<View>(R.id.ib_choose_address_success) })
        tap(reach { main.findViewById<View>(R.id.tv_default_dialog_positive) })

        val call = server.awaitCall("ReturnTrip.setUp", 1, 5000)
        assertTrue(call.params.toString(), call.params.toString().contains("Lenina"))
        await("kept return address") { app.driverState.address?.stringAddressSearch?.contains("Lenina") == true }
    }
}
