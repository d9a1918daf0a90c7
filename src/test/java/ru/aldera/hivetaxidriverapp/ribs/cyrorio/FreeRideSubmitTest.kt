package ru.aldera.hivetaxidriverapp.ribs.cyrorio

import testing.tap
import testing.openHome
import testing.reach
import testing.swipeTo
import testing.startShiftByTaps
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import shadows.ShadowRetrofitPlatform
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenView
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView
import java.time.Duration
import android.widget.EditText
import testing.waitFor

/**
 * On shift, the driver opens free ride from Home, picks a tariff and one of its options, adds an
 * address found by the map picker's search and confirms: Orders.submit reaches the server, which
 * now holds the driver's own order with that tariff, option and route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class FreeRideSubmitTest {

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

    private inline fun <reified T : View> View.find(): T? = findOf(T::class.java) as T?

    private fun View.findOf(type: Class<*>): View? = when {
        type.isInstance(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findOf(type) }
        else -> null
    }

    /** Runs the main looper with the clock moving, so lists lay their rows out. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun addressTypedInThePickerIsFoundAndSubmitted() {
        // The OSM map: its ready callback (which starts the picker's results list) fires on its first
        // layout; Google's map never gets ready without Play services' renderer.
        app.driverSettings.saveSelectedMap(1)
        val main = openHome(server)
        val screen = main.window.decorView
        // The shift opens with the first car; then free ride, its first tariff (Economy) and its
        // first option (Child seat) switched on.
        startShiftByTaps(main, server)
        tap(swipeTo { main.findViewById<View>(R.id.cv_home_button_free_ride) })
        tap(reach { frames(); main.findViewById<View>(R.id.btn_free_ride_continue) })
        tap(reach { frames(); main.findViewById<View>(R.id.tv_item_option_title)?.parent as View? })
        tap(reach { frames(); main.findViewById<View>(R.id.btn_free_ride_options_apply) })

        // The address list's add row opens the map picker; an address typed in its search is found.
        val list = waitFor { frames(); screen.find<BribeRenView>()?.findViewById<RecyclerView>(R.id.aa_list)?.takeIf { it.childCount > 0 } }
        tap(reach { list.getChildAt(list.childCount - 1) })
        val picker = waitFor { screen.find<ChooseAddressView>() }
        val search = picker.findViewById<EditText>(R.id.et_choose_address)
        tap(search)
        search.setText("Lenina")
        assertEquals("Lenina", server.awaitCall("Address.findAddress", 1, 5000).params.asJsonObject["query"].asString)
        tap(reach { frames(); picker.findViewById<RecyclerView>(R.id.rv_choose_address_addresses).getChildAt(0) })
        tap(reach { picker.findViewById<View>(R.id.ib_choose_address_success) })
        waitFor { frames(); screen.find<ChooseAddressView>() == null && list.childCount > 1 }
        tap(reach { screen.find<BribeRenView>()!!.findViewById<View>(R.id.ib_choose_address_success) })

        server.awaitCall("Orders.submit", 1, 5000)
        val order = waitFor { server.state().orders.values.firstOrNull { it.driverId == ServerState.WORKER_ID } }
        assertEquals("Lenina, 12", order.route.route.last().formatted)
        assertEquals(11L to listOf(1L), order.tariffId to order.carOptions.map { it.id })
    }
}
