package ru.aldera.hivetaxidriverapp.ribs.money

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.formatting.PriceFormatter
import app.ui.list.MoneyComponentImpl
import app.ui.list.MoneyInteractor
import app.wallet.WalletAction
import app.wallet.WalletEvent
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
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
import testing.HostActivity
import testing.await
import testing.signIn
import java.math.BigDecimal
import java.time.Duration

/**
 * The wallet as Home opens it: it asks the server for the balance and shows it; with nothing on
 * the balance, the withdrawal is refused with the wallet's message.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        // Compose's main dispatcher lives as long as the process: let it finish its pending frame
        // before Robolectric clears the looper for the next test.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    private fun openWallet(): HostActivity {
        signIn(app, server)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val router = MoneyRouter(MoneyComponentImpl.Builder(app).build())
        router.controller.withRouter(router)
        router.controller.onInit()
        Navigation.pushRouter(router, false)
        return activity
    }

    @Test
    fun showsTheServersBalance() {
        server.state().drivers[ServerState.WORKER_ID]!!.balance = BigDecimal("2750")
        val activity = openWallet()
        val shown = PriceFormatter.format(BigDecimal("2750"), app.appConfig.currencySymbol)
        // Compose redraws on the next frame: let the main looper's clock run a frame each time.
        await("balance $shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            shown in composeTexts(activity.container)
        }
    }

    @Test
    fun withdrawalOfAnEmptyBalanceIsRefused() {
        server.state().drivers[ServerState.WORKER_ID]!!.balance = BigDecimal.ZERO
        val activity = openWallet()
        await("balance") { app.driverState.balance != null }
        val wallet = Navigation.findRouter("MoneyRouter")!!.controller as MoneyInteractor
        wallet.handleAction(WalletEvent.Navigate(WalletAction.WITHDRAWAL))
        val message = activity.getString(R.string.money_withdrawal_amount_error)
        await("refusal") { texts(activity.window.decorView).contains(message) }
        await("no withdrawal sheet") { Navigation.findRouter("WithdrawalRouter") == null }
    }

    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
