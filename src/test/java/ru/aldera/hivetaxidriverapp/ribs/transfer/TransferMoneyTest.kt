package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hivetaxi.driver.ostkovrov.R
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import testing.allowLocation
import testing.await
import testing.launchToMain
import testing.tap
import testing.tapText
import testing.waitFor
import java.math.BigDecimal
import java.time.Duration

/**
 * From the launcher: Home's wallet button, the wallet's transfer action; the driver types another
 * driver's callsign and an amount, sees the recipient's name and confirms: the money moves between
 * the two balances on the dispatch server and the success dialog opens.
 */
@RunWith(RobolectricTestRunner::class)
class TransferMoneyTest {

    private val server = DispatchServer.start()
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        allowLocation(app)
    }

    @After
    fun tearDown() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        App.stopDriving()
        server.close()
    }

    @Test
    fun confirmedTransferMovesMoneyToTheOtherDriver() {
        val before = server.state().balance(ServerState.WORKER_ID)
        val otherBefore = server.state().balance(ServerState.SECOND_WORKER_ID)
        val main = launchToMain(app)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_money) })
        tapText(main.window.decorView, main.getString(R.string.menu_transfer))

        val driver = waitFor { main.findViewById<EditText>(R.id.et_fragment_transfer_money_driver) }
        driver.setText(ServerState.SECOND_CALLSIGN.toString())
        main.findViewById<EditText>(R.id.et_fragment_transfer_money_amount).setText("200")
        tap(main.findViewById<View>(R.id.ib_fragment_transfer_money_next))
        await("recipient") { main.findViewById<View>(R.id.cv_fragment_transfer_money_driver_name).visibility == View.VISIBLE }
        assertEquals("Sidorov Sergey", main.findViewById<TextView>(R.id.tv_fragment_transfer_money_driver_name_value).text.toString())
        tap(main.findViewById<View>(R.id.btn_fragment_transfer_money_continue))

        await("success dialog") { Navigation.findRouter("confirmed_dialog") != null }
        assertEquals((before - BigDecimal(200)).stripTrailingZeros(), server.state().balance(ServerState.WORKER_ID).stripTrailingZeros())
        assertEquals((otherBefore + BigDecimal(200)).stripTrailingZeros(), server.state().balance(ServerState.SECOND_WORKER_ID).stripTrailingZeros())
    }
}
