/*
 * Drives the wallet screen by exposing a state flow with the formatted balance and action buttons,
 * and by turning navigation events into child routers pushed onto the navigation stack. onInit
 * registers on the event bus, so balance and credential events only arrive after it runs, and
 * cancelScope unregisters. The latest balance and credentials are cached in fields and read later,
 * when the user picks withdrawal or add balance. Until the first bus events arrive, those reads
 * see zero and null.
 */
package app.ui.list

import app.collections.toReadOnlyList
import app.common.AppConfig
import app.formatting.PriceFormatter
import app.history.HistoryBuilderProvider
import app.mvp.BaseController
import app.mvp.router
import app.payment2.PaymentsComponent
import app.payment2.PaymentsInteractor
import app.transactions3.BuilderProvider
import app.wallet.ScreenState
import app.wallet.WalletAction
import app.wallet.WalletEvent
import app.withdrawal.WithdrawalBuilderProvider
import com.squareup.otto.Subscribe
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.history.HistoryRouter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsRouter
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsRouter
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.withdrawal.WithdrawalRouter
import transfer.TransferMoneyBuilderProvider

class MoneyInteractor(
    private val api: MoneyApi,
    private val config: AppConfig,
    private val bus: HiveBus
): BaseController(), MoneyInteractorInput {

    /**
     * Shows "0" plus the currency symbol until the first balance event replaces the text.
     */
    val screenState = MutableStateFlow(ScreenState(balance = "0 ${config.currencySymbol}"))

    /**
     * Stays null until a BusPaymentCredentialsCome event arrives, and is handed to
     * PaymentsInteractor as it is.
     */
    private var credentials: WSPaymentGetCredentials.Payments? = null

    /**
     * Zero until the first balance event, and zero blocks the withdrawal sheet.
     */
    private var balance: BigDecimal = BigDecimal.ZERO

    /**
     * Throws ClassCastException if the attached router is not a MoneyRouter.
     */
    private val moneyRouter: MoneyRouter
        get() = router as MoneyRouter

    override fun getState(): StateFlow<ScreenState> = screenState

    override fun onInit() {
        bus.register(this@MoneyInteractor)

        scope.launch {
            // The request's return value is unused; credentials are taken from
            // BusPaymentCredentialsCome instead.
            WSPaymentGetCredentials.request()

            val buttonList = mutableListOf<WalletAction>(
                WalletAction.HISTORY, WalletAction.TRANSACTIONS, WalletAction.WITHDRAWAL
            )
            // Inserting at index 0 gives the order ADD_BALANCE, SEND_MONEY, HISTORY, TRANSACTIONS,
            // WITHDRAWAL.
            buttonList.add(0, WalletAction.SEND_MONEY)
            buttonList.add(0, WalletAction.ADD_BALANCE)

            // copy replaces only the buttons and keeps the current balance text.
            screenState.value = screenState.value.copy(buttonItems = buttonList.toReadOnlyList())
        }
    }

    override fun cancelScope() {
        // Unregisters before cancelling the scope, pairing with the register in onInit.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun handleAction(action: WalletEvent) {
        when (action) {
            is WalletEvent.Refresh -> {
                Navigation.popRouter(moneyRouter, true)
            }
            is WalletEvent.Dismiss -> {
                WSAccountGetBalance.request()
            }
            is WalletEvent.Navigate -> {
                when (action.type) {
                    WalletAction.ADD_BALANCE -> {
                        // The sheet offers the methods that the stored credentials allow.
                        val childRouter = PaymentsRouter(PaymentsComponent(PaymentsInteractor(credentials, bus)))
                        childRouter.controller.withRouter(childRouter)
                        Navigation.pushRouter(childRouter, false)
                    }
                    WalletAction.TRANSACTIONS -> {
                        // TRANSACTIONS, HISTORY and SEND_MONEY share one pattern: cast the money
                        // component to a provider, build, bind the controller to its router, call
                        // onInit, then push; a component lacking the provider interface throws on
                        // the cast.
                        val component = (moneyRouter.component as BuilderProvider)
                            .builder3()
                            .build()
                        val childRouter = TransactionsRouter(component)
                        childRouter.controller.withRouter(childRouter)
                        childRouter.controller.onInit()
                        Navigation.pushRouter(childRouter, false)
                    }
                    WalletAction.HISTORY -> {
                        val component = (moneyRouter.component as HistoryBuilderProvider)
                            .historyBuilder()
                            .build()
                        val childRouter = HistoryRouter(component)
                        childRouter.controller.withRouter(childRouter)
                        childRouter.controller.onInit()
                        Navigation.pushRouter(childRouter, false)
                    }
                    WalletAction.SEND_MONEY -> {
                        val component = (moneyRouter.component as TransferMoneyBuilderProvider)
                            .builder()
                            .build()
                        val childRouter = TransferMoneyRouter(component)
                        childRouter.controller.withRouter(childRouter)
                        childRouter.controller.onInit()
                        Navigation.pushRouter(childRouter, false)
                    }
                    WalletAction.WITHDRAWAL -> {
                        // compareTo ignores scale, so a balance of 0.00 is blocked too; equals
                        // would treat 0.00 and 0 as different.
                        if (balance.compareTo(BigDecimal.ZERO) == 0) {
                            moneyRouter.showAmountError()
                            return
                        }
                        // при наличии не нулевого баланса отобразить модалку заявки на выплату
                        val component = (moneyRouter.component as WithdrawalBuilderProvider)
                            .withdrawalBuilder()
                            .amount(balance)
                            .build()
                        // Unlike the three screens above, this controller gets no onInit call
                        // here, and neither does the payments one.
                        val childRouter = WithdrawalRouter(component)
                        childRouter.controller.withRouter(childRouter)
                        Navigation.pushRouter(childRouter, false)
                    }
                }
            }
        }
    }

    @Subscribe
    fun onBalanceEvent(event: BusDriverBalanceChanged) {
        // The cached balance and the displayed text are updated together inside the scope.
        scope.launch {
            balance = event.driverBalance
            val value = PriceFormatter.format(event.driverBalance, config.currencySymbol)
            screenState.value = screenState.value.copy(balance = value)
        }
    }

    @Subscribe
    fun onPaymentCredentialsEvent(event: BusPaymentCredentialsCome) {
        // Overwrites earlier credentials, so ADD_BALANCE always uses the most recent ones
        // received.
        credentials = event.payments
    }

}
