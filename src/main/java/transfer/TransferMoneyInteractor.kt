/*
 * Runs a two-step money transfer to another driver. onNextClick validates the input and sends a
 * begin request over the socket. The begin reply arrives on the bus and fills transferState, then
 * onConfirmClick sends the confirm request with the stored transferId, and the confirm reply emits
 * on cancelEvents. The view observes three flows through TransferMoneyView2. Bus registration
 * happens in onInit and is undone in cancelScope, so replies reach this object only between those
 * two calls.
 */
package transfer

import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import app.driver.settings.DriverState
import app.filter.SearchFilter
import app.mvp.BaseController
import app.mvp.router
import app.transfer.TransferMoneyTuple
import app.transfer.TransferValidationError
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferConfirm
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferConfirmCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter

class TransferMoneyInteractor(
    driverData: DriverState,
    bus: HiveBus
) : BaseController(), TransferMoneyView2 {
    private val driverData: DriverState
    /**
     * Null means no pending transfer; otherwise it holds either the recipient details with a
     * transferId, or only an error code.
     */
    private val transferState = MutableStateFlow<TransferMoneyTuple?>(null)
    private val bus: HiveBus
    /**
     * The extra buffer slot lets emit return without waiting for a slow collector; with no
     * collector the value is dropped, because nothing is replayed.
     */
    private val validationErrors = MutableSharedFlow<TransferValidationError?>(extraBufferCapacity = 1)
    private val cancelEvents = MutableSharedFlow<Any?>(extraBufferCapacity = 2)
    /**
     * These getters hand out the mutable flows, so callers can emit into them; the overrides below
     * expose them read-only as Flow.
     */
    fun getTransferState(): MutableStateFlow<TransferMoneyTuple?> {
        return transferState
    }

    fun getValidationErrors(): MutableSharedFlow<TransferValidationError?> {
        return validationErrors
    }

    fun getCancelEvents(): MutableSharedFlow<Any?> {
        return cancelEvents
    }

    override fun getValidationErrorsFlow(): Flow<TransferValidationError?> {
        return validationErrors
    }

    override fun getCancelFlow(): Flow<Any?> {
        return cancelEvents
    }

    override fun getTransferStateFlow(): Flow<TransferMoneyTuple?> {
        return transferState
    }

    /**
     * Первое сообщение чтобы перечислить с баланса.
     */
    override fun onNextClick(amount: String?, driverId: String?) {
        // The checks run in order, and the first one that fails emits a single error and stops, so
        // a missing driver is reported even if the amount is also empty.
        scope.launch {
            if (driverId == null || driverId == "") {
                validationErrors.emit(TransferValidationError.EMPTY_DRIVER)
                return@launch
            }
            if (amount == null) {
                validationErrors.emit(TransferValidationError.EMPTY_AMOUNT)
                return@launch
            }
            // Every non-digit is stripped, decimal separators included: "1 500" becomes "1500" and
            // "10.5" becomes "105".
            val stringAmount: String = amount.replace("\\D".toRegex(), "")
            if (stringAmount.isBlank()) {
                validationErrors.emit(TransferValidationError.EMPTY_AMOUNT)
                return@launch
            }
            // Only ASCII digits reach the parser here, since the blank case has already returned.
            val amountBig = BigDecimal(stringAmount)
            // An amount equal to the balance passes: with a balance of 100, 100 sends the request
            // and 101 emits INVALID_AMOUNT.
            if (driverData.balance < amountBig) {
                validationErrors.emit(TransferValidationError.INVALID_AMOUNT)
                return@launch
            } else {
                // The reply comes back later as BusPaymentTransferBegin and is handled by
                // onBusPaymentTransferNewCome.
                WSPaymentTransferBegin.request(driverId, amountBig)
            }
        }
    }

    /**
     * Подтверждение на перевод денег
     */
    override fun onConfirmClick() {
        // Does nothing until a begin reply has stored a transferId; the error-only tuple has none,
        // so it is skipped too.
        val transferId = transferState.value?.transferId ?: return
        WSPaymentTransferConfirm.request(transferId)
    }

    override fun showSuccessDialog() {
        val router: TransferMoneyRouter = getTransferRouter()
        // Если предыдущий диалог еще на экране, то закрываем его
        if (Navigation.findRouter("confirmed_dialog") != null) {
            Navigation.popRouterByTag("confirmed_dialog")
        }

        // Создаем параметры диалога
        val args = SearchFilter(
            null,
            Navigation.getAppContext().getString(R.string.fragment_transfer_money_success),
            Navigation.getAppContext().getString(R.string.ok_text),
            null,
            MoneyRouterCloseAction(),
            null,
            MoneyRouterDismissListener()
        )

        // Создаем роутер диалога и прикрепляем роутер к его контроллеру
        val dialogRouter =
            DialogFactory.createRouter(DialogArgsBuilder.build(router.component as DefaultDialogBuilderProvider, "builder", args), "confirmed_dialog")
        (dialogRouter.controller as DefaultDialogInteractor).withRouter(dialogRouter)
        // The dialog controller receives its own router before the router is pushed.
        Navigation.pushRouter(dialogRouter, false)
    }

    override fun goBack() {
        val router: TransferMoneyRouter = getTransferRouter()
        // Pops this screen's own router.
        Navigation.popRouter(router, true)
    }

    override fun showLimitError() {
        val router: TransferMoneyRouter = getTransferRouter()

        // Если предыдущий диалог еще на экране, то закрываем его
        if (Navigation.findRouter("limit_error_dialog") != null) {
            Navigation.popRouterByTag("limit_error_dialog")
        }

        // Создаем параметры диалога
        val args = SearchFilter(
            Navigation.getAppContext().getString(R.string.fragment_transfer_money_error),
            Navigation.getAppContext().getString(R.string.fragment_transfer_money_error_subject),
            Navigation.getAppContext().getString(R.string.ok_text),
            null,
            CancelValidationAction(router),
            null,
            CancelValidationDismissListener(router)
        )

        // Создаем роутер диалога и прикрепляем роутер к его контроллеру
        val dialogRouter =
            DialogFactory.createRouter(DialogArgsBuilder.build(router.component as DefaultDialogBuilderProvider, "builder", args), "limit_error_dialog")
        (dialogRouter.controller as DefaultDialogInteractor).withRouter(dialogRouter)
        Navigation.pushRouter(dialogRouter, false)
    }

    private fun getTransferRouter(): TransferMoneyRouter {
        // Throws ClassCastException if the attached router is of another type.
        return router as TransferMoneyRouter
    }

    override fun cancelValidation() {
        // Setting null tells observers that no transfer is pending.
        scope.launch { transferState.value = null }
    }

    override fun cancelScope() {
        // The bus is unregistered before the scope is cancelled, so handlers stop firing before
        // the scope they launch into goes away.
        bus.unregister(this)
        super.cancelScope()
    }

    /**
     * Пришло подтверждение перевода денег
     */
    @Subscribe
    fun onBusPaymentTransferConfirmCome(come: BusPaymentTransferConfirmCome?) {
        // The event content is ignored; every confirmation emits true.
        scope.launch(Dispatchers.IO) { cancelEvents.emit(true) }
    }

    /**
     * Ответ на начало перевода: сохраняем данные перевода или код ошибки
     */
    @Subscribe
    fun onBusPaymentTransferNewCome(event: BusPaymentTransferBegin) {
        scope.launch(Dispatchers.IO) {
            // Only this error code is stored, as a tuple holding just the code; any other non-null
            // code leaves the state unchanged.
            if (event.errorCode != null && event.errorCode == -100504) {
                transferState.value = TransferMoneyTuple(null, null, null, null, event.errorCode)
                return@launch
            }
            if (event.errorCode == null) {
                // A successful reply replaces the state with the recipient name, callsign, amount
                // and the transferId that onConfirmClick later sends.
                transferState.value = TransferMoneyTuple(
                    event.result.recipient.name,
                    event.result.recipient.callsign,
                    event.result.amount,
                    event.result.transferId,
                    null
                )
            }
        }
    }

    override fun onInit() {
        // Registration lets the @Subscribe methods receive bus events until cancelScope
        // unregisters them.
        bus.register(this)
    }

    init {
        this.driverData = driverData
        this.bus = bus
    }
}
