package ru.aldera.hivetaxidriverapp.ribs.pritarex

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.planRow
import testing.reach
import testing.startShiftByTaps
import testing.tap

/**
 * The driver starts a shift from Home without a plan: the plans screen opens; a tap on a plan asks
 * in the default dialog, whose positive button activates it: the activation reaches the dispatch
 * server, the active plan is stored, and the dialog and the screen close. A plan the server ends
 * while the plans screen is open loses its mark there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class PritaRexActivateTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun confirmedPlanIsActivatedOnServerAndStored() {
        val main = openHome(server)
        tap(reach { main.findViewById<View>(R.id.fl_home_shift_switch) })
        tap(reach { main.findViewById<ViewGroup>(R.id.ll_cars_list)?.getChildAt(0) })
        tap(reach { planRow(main, "Day 24h") })
        assertEquals(main.getString(R.string.fragment_tariffs_choose_tariff, "Day 24h"),
            reach { main.findViewById<TextView>(R.id.tv_default_dialog_message) }.text)
        tap(main.findViewById(R.id.tv_default_dialog_positive))

        val call = server.awaitCall("PritaRex.activate", 1, 5000)
        assertNotNull(call)
        assertEquals("plan-day", call.params.asJsonObject["driverPlanId"].asString)
        await("stored plan") { app.driverState.activationInfo?.driverPlanId == "plan-day" }
        await("screen closed") { !Navigation.hasRouter("PritaRexRouter") }
        assertFalse(Navigation.hasRouter("tag_dialog_driver_plan"))
        assertNull(main.findViewById(R.id.tv_default_dialog_message))
    }

    @Test
    fun planEndedByTheServerLosesItsMarkOnTheOpenList() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        tap(reach { main.findViewById<View>(R.id.cv_home_button_tariff) })
        val marked = {
            val list = main.findViewById<RecyclerView>(R.id.rv_driver_plan)
            (0 until (list?.childCount ?: 0)).count { list!!.getChildAt(it).findViewById<View>(R.id.v_item_tariff_current_tariff_marker).visibility == View.VISIBLE }
        }
        await("the active plan marked") { marked() == 1 }

        server.endPlan(ServerState.WORKER_ID)
        await("no plan marked") { marked() == 0 }
    }
}
