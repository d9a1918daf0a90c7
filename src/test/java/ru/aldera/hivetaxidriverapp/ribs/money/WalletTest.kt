package ru.aldera.hivetaxidriverapp.ribs.money

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.formatting.PriceFormatter
import app.transactions3.TransactionsInteractorImpl
import app.withdrawal.ui.WithdrawalInputsInteractor
import com.hivetaxi.driver.ostkovrov.R
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowRetrofitPlatform
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import testing.allowLocation
import testing.await
import testing.launchToMain
import testing.tap
import testing.tapText
import testing.waitFor
import java.math.BigDecimal
import java.time.Duration
import testing.texts
import testing.composeNodes

/**
 * The wallet from Home's money button by finger: it asks the server for the balance and shows it;
 * with nothing on the balance, the withdrawal is refused with the wallet's message. Also: two
 * transfers, a withdrawal, a QIWI top-up, the card screen and the transactions' pages reach and
 * show the server's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class WalletTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        App.stopDriving()
        Navigation.destroyAll()
        // Compose's main dispatcher lives as long as the process: let it finish its pending frame
        // before Robolectric clears the looper for the next test.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun showsTheServersBalance() {
        server.state().drivers[ServerState.WORKER_ID]!!.balance = BigDecimal("2750")
        val main = walletFromHome()
        val shown = PriceFormatter.format(BigDecimal("2750"), app.appConfig.currencySymbol)
        // Compose redraws on the next frame: let the main looper's clock run a frame each time.
        await("balance $shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            shown in composeTexts(main.window.decorView)
        }
    }

    @Test
    fun withdrawalOfAnEmptyBalanceIsRefused() {
        // The server's zero has two decimals.
        server.state().drivers[ServerState.WORKER_ID]!!.balance = BigDecimal("0.00")
        val main = walletFromHome()
        tapText(main.window.decorView, main.getString(R.string.money_withdrawal))
        val message = main.getString(R.string.money_withdrawal_amount_error)
        await("refusal") { texts(main.window.decorView).contains(message) }
        await("no withdrawal sheet") { Navigation.findRouter("WithdrawalRouter") == null }
    }

    @Test
    fun twoTransfersMoveMoneyToTheOtherDriver() {
        val main = walletFromHome()
        val before = server.state().balance(ServerState.WORKER_ID)
        val otherBefore = server.state().balance(ServerState.SECOND_WORKER_ID)
        for (amount in listOf("200", "150")) {
            tapText(main.window.decorView, main.getString(R.string.menu_transfer))
            waitFor { main.findViewById<EditText>(R.id.et_fragment_transfer_money_driver) }.setText(ServerState.SECOND_CALLSIGN.toString())
            main.findViewById<EditText>(R.id.et_fragment_transfer_money_amount).setText(amount)
            tap(main.findViewById(R.id.ib_fragment_transfer_money_next))
            tap(waitFor { main.findViewById<View>(R.id.btn_fragment_transfer_money_continue).takeIf { it.isShown } })
            tap(waitFor { main.findViewById<View>(R.id.tv_default_dialog_positive) })
            await("wallet") { Navigation.findRouter("TransferMoneyRouter") == null }
        }
        assertEquals(before - BigDecimal(350), server.state().balance(ServerState.WORKER_ID))
        assertEquals(otherBefore + BigDecimal(350), server.state().balance(ServerState.SECOND_WORKER_ID))
    }

    @Test
    fun withdrawalBooksOnTheServer() {
        val main = walletFromHome()
        tapText(main.window.decorView, main.getString(R.string.money_withdrawal))
        tapText(main.window.decorView, main.getString(R.string.withdrawal_button))
        val (card, sum) = waitFor { nodes(main).filter { SemanticsActions.SetText in it.config }.takeIf { it.size == 2 } }
        // The phone is upright: the sum stands under the card number, not beside it.
        assertTrue(sum.boundsInRoot.top >= card.boundsInRoot.bottom)
        card.config[SemanticsActions.SetText].action!!(AnnotatedString("4276123412341234"))
        // A sum above the screen's balance is dropped, and the field hands the same text on once:
        // type it when the balance is there; then the withdraw button is enabled.
        val inputs = Navigation.findRouter("WithdrawalInputsRouter")!!.controller as WithdrawalInputsInteractor
        await("balance") { inputs.state.value.balance == PriceFormatter.format(server.state().balance(ServerState.WORKER_ID), app.appConfig.currencyShort) }
        sum.config[SemanticsActions.SetText].action!!(AnnotatedString("500"))
        tap(waitFor {
            nodes(main).lastOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
                ?.takeIf { SemanticsProperties.Disabled !in it.config }
        }, main.window.decorView)
        tap(waitFor { main.findViewById<View>(R.id.tv_default_dialog_positive) })
        await("withdrawal") { server.state().payments.any { it.kind == "withdrawal" && it.amount.compareTo(BigDecimal(-500)) == 0 } }
    }

    @Test
    fun qiwiTopUpReachesTheServerAndShowsItsSuccess() {
        val main = walletFromHome()
        tapText(main.window.decorView, main.getString(R.string.fc_pay_title))
        val qiwi = main.getString(R.string.pay_qiwi_header)
        tap(waitFor { main.findViewById<TextView>(R.id.tv_item_payment_row_name)?.takeIf { it.text == qiwi }?.parent as View? })
        tap(waitFor { main.findViewById<View>(R.id.select_phone_button) })
        waitFor { main.findViewById<EditText>(R.id.amount_edit_cost) }.setText("300")
        tap(main.findViewById(R.id.send_button))
        assertEquals("300 \u20bd", waitFor { main.findViewById<TextView>(R.id.f_fpfinish_money_text_summa) }.text.toString())
        val paid = server.state().payments.last()
        assertEquals("qiwi" to BigDecimal(300), paid.kind to paid.amount)
    }

    /** The stored login is the driver's own account, as a registered driver's is: no callsign step. */
    @Test
    fun cardScreenLoadsTheCardsOfTheOwnAccount() {
        val main = walletFromHome()
        tapText(main.window.decorView, main.getString(R.string.fc_pay_title))
        val card = main.getString(R.string.pay_visa_card)
        // The card's row comes last in the methods sheet.
        val sheet = waitFor { main.findViewById<View>(R.id.tv_item_payment_row_name)?.parent?.parent as ViewGroup? }
        tap(sheet.getChildAt(sheet.childCount - 1).also { assertEquals(card, it.findViewById<TextView>(R.id.tv_item_payment_row_name).text) })
        // The bank has no card of this driver's: nothing to continue with.
        await("cards loaded") { main.findViewById<View>(R.id.pc_continue)?.isShown == false }
    }

    @Test
    fun transactionsPageThroughWithoutRepeats() {
        val booked = (1..24).map { server.state().book(ServerState.WORKER_ID, "bonus", BigDecimal(it), null, null).id }
        val main = walletFromHome()
        tapText(main.window.decorView, main.getString(R.string.money_transactions))
        val list = waitFor { main.findViewById<ViewGroup>(R.id.rv_transactions)?.takeIf { it.childCount > 0 } }
        val transactions = Navigation.findRouter("TransactionsRouter")!!.controller as TransactionsInteractorImpl
        repeat(3) { swipeUp(main, list) }
        await("24 rows") { transactions.items.size >= 24 }
        val ids = transactions.items.map { it.id }
        assertEquals(ids.distinct(), ids)
        assertEquals(booked.reversed(), ids.take(24))
    }

    /** From the launcher to Home; Home's money button opens the wallet, which shows the balance. */
    private fun walletFromHome(): MainActivity {
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        allowLocation(RuntimeEnvironment.getApplication() as App)
        val main = launchToMain(RuntimeEnvironment.getApplication() as App)
        tap(waitFor { main.findViewById<View>(R.id.cv_home_button_money) })
        await("balance") { app.driverState.balance != null }
        return main
    }

    private fun nodes(main: MainActivity): List<SemanticsNode> = composeNodes(main.window.decorView)

    /** A finger drawn up over [list]. */
    private fun swipeUp(main: MainActivity, list: View) {
        val at = IntArray(2).also(list::getLocationInWindow)
        val x = at[0] + list.width / 2f
        touch(main, x, at[1] + list.height * 0.9f, x, at[1] + list.height * 0.1f)
    }

    private fun touch(main: MainActivity, x0: Float, y0: Float, x1: Float, y1: Float) {
        val root = main.window.decorView
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..10) root.dispatchTouchEvent(MotionEvent.obtain(time, time + 10L * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x1, y1, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun composeTexts(view: View): List<String> =
        composeNodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
