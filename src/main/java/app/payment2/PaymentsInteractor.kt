package app.payment2

import android.content.Intent
import android.net.Uri
import app.callback.MessageCallback
import app.mvp.BaseController
import app.mvp.ComponentProvider
import app.mvp.router
import app.navigator.contract.NavigatorScreen
import app.route.RouteListener
import app.tinkoff.TinkoffPresenter
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentQiwiWalletToOrg
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentQiwiWalletToOrg
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillRouter
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneRouter
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessRouter
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffRouter

/** A top-up screen's component: the one controller its router reads. */
class PaymentsComponent(override val component: BaseController) : ComponentProvider<BaseController>

/** Attaches the router to its controller and puts it on top. */
private fun open(router: BaseViewRouter) {
    router.controller.withRouter(router)
    Navigation.pushRouter(router, false)
}

/**
 * The payment methods sheet: QIWI while the stored credentials say it is available (their values
 * are the phones to pay from), and the bank card. A chosen method replaces the sheet.
 */
class PaymentsInteractor(
    private val credentials: WSPaymentGetCredentials.Payments?,
    private val bus: HiveBus
) : BaseController(), NavigatorScreen {

    override fun observeNavigators(): Flow<List<PaymentMethod>> =
        flowOf(if (credentials?.available == true) PaymentMethod.values().toList() else listOf(PaymentMethod.TINKOFF))

    // The QIWI row.
    override fun hideList() {
        refresh()
        open(QiwiPhoneRouter(PaymentsComponent(PaymentInteractor(bus))).also { it.phoneNumbers = credentials!!.values })
    }

    // The bank card row.
    override fun showList() {
        refresh()
        open(TinkoffRouter(PaymentsComponent(PaymentInteractor(bus))))
    }

    override fun refresh() = Navigation.popRouter(router as BaseViewRouter, true)
}

/**
 * The QIWI phone, bill and success screens and the card screen: back closes the screen; a chosen
 * phone opens the bill; the bill sends the amount, and the server's acceptance replaces the QIWI
 * screens with the success screen.
 */
class PaymentInteractor(private val bus: HiveBus) : BaseController(), RouteListener, MessageCallback, TinkoffPresenter {

    private var phone = ""
    private var amount = ""

    override fun onClear() = Navigation.popRouter(router as BaseViewRouter, true)

    override fun reset() = onClear()

    override fun onBackClicked() = onClear()

    // The card screen hides its offer link in every case and the code names no offer address.
    override fun onOfertaClicked() = Unit

    // The tutorial's address.
    override fun onNameChanged(name: String) {
        Navigation.getAppContext().startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // The chosen phone, the amount and all the phones.
    override fun onRouteUpdated(name: String, color: Long, points: List<String>) =
        open(QiwiBillRouter(PaymentsComponent(PaymentInteractor(bus))).also { it.phone = name; it.phones = points })

    override fun deliverMessage(target: String, data: String) {
        // Registered from the first send until the screen closes.
        if (amount.isEmpty()) bus.register(this)
        phone = target
        amount = data
        WSPaymentQiwiWalletToOrg.request(target, data)
    }

    @Subscribe
    fun onPaid(event: BusPaymentQiwiWalletToOrg) {
        Navigation.popRouterByTag("QiwiPhoneRouter")
        onClear()
        open(QiwiSuccessRouter(PaymentsComponent(PaymentInteractor(bus))).also { it.digits = amount; it.phone = phone })
    }

    override fun cancelScope() {
        if (amount.isNotEmpty()) bus.unregister(this)
        super.cancelScope()
    }
}
