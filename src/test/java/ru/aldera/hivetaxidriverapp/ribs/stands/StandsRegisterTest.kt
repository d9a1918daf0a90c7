package ru.aldera.hivetaxidriverapp.ribs.stands

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.reach
import testing.startShiftByTaps
import testing.tap
import testing.waitFor

/**
 * On shift, the driver taps Home's stand button and a stand: the registration reaches the
 * dispatch server, and the queue position it sends back shows in that stand's row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class StandsRegisterTest {

    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun tappedStandIsRegisteredOnServerAndItsQueuePositionShows() {
        val main = openHome(server)
        startShiftByTaps(main, server)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_stand)?.takeIf { it.isEnabled } })

        val list = waitFor { main.findViewById<RecyclerView>(R.id.rv_fragment_select_stand) }
        // The "no stand" row, then the server's two stands.
        waitFor { true.takeIf { list.adapter!!.itemCount == 3 && list.childCount == 3 } }
        tap(list.rows().single { it.text(R.id.tv_item_stand_name) == "Railway station" })

        val call = server.awaitCall("TaxiStands.register", 1, 5000)
        assertEquals(21L, call.params.asJsonObject["taxiStandId"].asLong)
        await("queue position") {
            list.rows().any { it.text(R.id.tv_item_stand_name) == "Railway station" && it.text(R.id.tv_item_stand_position) == "1" }
        }

        // Back on Home, the orders screen's stand entry opens the stands again.
        tap(reach { main.findViewById<View>(R.id.toolbar_fragment_select_stand)?.findViewById<View>(R.id.toolbar_button_left) })
        tap(reach { main.findViewById<View>(R.id.cv_home_button_orders) })
        tap(reach { main.findViewById<View>(R.id.ll_stand_placement)?.takeIf { it.isShown } })
        reach { main.findViewById<RecyclerView>(R.id.rv_fragment_select_stand) }
    }
}
