package ru.aldera.hivetaxidriverapp.ribs.transfer

import testing.await
import testing.signIn
import testing.HostActivity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hivetaxi.driver.ostkovrov.R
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
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import transfer.TransferMoneyComponentImpl
import java.math.BigDecimal

/**
 * The driver types another driver's callsign and an amount on the transfer screen, sees the
 * recipient's name and confirms: the money moves between the two balances on the dispatch server
 * and the success dialog opens.
 */
@RunWith(RobolectricTestRunner::class)
class TransferMoneyTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun confirmedTransferMovesMoneyToTheOtherDriver() {
        signIn(app, server)
        // As Home does on opening.
        WSAccountGetBalance.request()
        await("balance") { app.driverState.balance != null }
        val before = server.state().balance(ServerState.WORKER_ID)
        val otherBefore = server.state().balance(ServerState.SECOND_WORKER_ID)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As the wallet's transfer action does.
        val router = TransferMoneyRouter(TransferMoneyComponentImpl.Builder(app).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, false)
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.container
        screen.findViewById<EditText>(R.id.et_fragment_transfer_money_driver).setText(ServerState.SECOND_CALLSIGN.toString())
        screen.findViewById<EditText>(R.id.et_fragment_transfer_money_amount).setText("200")
        screen.findViewById<View>(R.id.ib_fragment_transfer_money_next).performClick()
        await("recipient") { screen.findViewById<View>(R.id.cv_fragment_transfer_money_driver_name).visibility == View.VISIBLE }
        assertEquals("Sidorov Sergey", screen.findViewById<TextView>(R.id.tv_fragment_transfer_money_driver_name_value).text.toString())
        screen.findViewById<View>(R.id.btn_fragment_transfer_money_continue).performClick()

        await("success dialog") { Navigation.findRouter("confirmed_dialog") != null }
        assertEquals((before - BigDecimal(200)).stripTrailingZeros(), server.state().balance(ServerState.WORKER_ID).stripTrailingZeros())
        assertEquals((otherBefore + BigDecimal(200)).stripTrailingZeros(), server.state().balance(ServerState.SECOND_WORKER_ID).stripTrailingZeros())
    }
}
