/*
 * Holds the withdrawal form state and turns user actions into state updates, a confirm dialog and
 * navigation. onInit loads the balance from MoneyApi on the IO dispatcher. onAction cleans up the
 * card and sum input on the controller scope and checks the sum against that balance. Both paths
 * replace stateFlow.value with a copy. The withdraw flag is recomputed on every card or sum
 * change. Until the balance request finishes, the balance is zero, so only empty or zero sums are
 * accepted.
 */
package app.withdrawal.ui

import app.common.AppConfig
import app.formatting.PriceFormatter
import app.mvp.BaseController
import app.mvp.router
import app.withdrawal.WithdrawalAction
import app.withdrawal.WithdrawalInputsState
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs.WithdrawalInputsRouter

class WithdrawalInputsInteractor(
    val moneyApi: MoneyApi,
    private val config: AppConfig
): BaseController(),
    WithdrawalInputsPresenter {
    /**
     * Single source of form state. It is exposed read-only through state, and this class writes it
     * only by assigning whole copies.
     */
    val stateFlow: MutableStateFlow<WithdrawalInputsState>
    /**
     * Upper limit for the sum. It stays zero until onInit's request finishes, and also if that
     * request fails.
     */
    private var balance: BigDecimal = BigDecimal.ZERO
    var lastSumInput: String? = null

    override val state: StateFlow<WithdrawalInputsState>
        get() = stateFlow

    private val withdrawalRouter: WithdrawalInputsRouter
        get() = router as WithdrawalInputsRouter

    /**
     * The form starts with a zero balance, empty inputs and the withdraw button disabled.
     */
    init {
        stateFlow = MutableStateFlow(
            WithdrawalInputsState(
                balanceText = "0 ${config.currencyShort}",
                currency = config.currencyShort,
                cardNumberHint = "XXXX XXXX XXXX XXXX",
                cardNumber = "",
                sumHint = "0 ${config.currencyShort}",
                sum = "",
                isWithdrawEnabled = false,
                isLoading = false
            )
        )
    }

    override fun onAction(action: WithdrawalAction) {
        when (action) {
            // Clicking the title card pops this router.
            WithdrawalAction.TitleCardClicked -> Navigation.popRouter(withdrawalRouter, true)
            WithdrawalAction.WithdrawButtonClicked -> {
                val router = withdrawalRouter
                val cardNumber = stateFlow.value.cardNumber
                var formattedCardNumber = ""
                // The digits are grouped in fours just as in CardNumberTransformation, so 16
                // digits become 19 characters. The grouped number goes to the confirm dialog along
                // with the raw sum string.
                for (i in cardNumber.indices) {
                    formattedCardNumber += cardNumber[i]
                    if (i == 3 || i == 7 || i == 11) formattedCardNumber += " "
                }
                router.showConfirmDialog(
                    formattedCardNumber,
                    stateFlow.value.sum
                )
            }
            is WithdrawalAction.CardNumberChanged -> {
                // The length limit is checked on the raw input before non-digits are removed, so a
                // 17-character paste is dropped entirely rather than trimmed.
                if (action.cardNumber.length <= 16) {
                    scope.launch {
                        val newCardNum = action.cardNumber.filter { it.isDigit() }
                        val sum = stateFlow.value.sum
                        // Enabling needs all 16 digits and a sum that is non-empty and does not
                        // end in a point, such as "12." while it is still being typed.
                        val isWithdrawEnabled = (newCardNum.length == 16 && sum.isNotEmpty() &&
                                (sum.lastOrNull() != '.'))

                        stateFlow.value = stateFlow.value.copy(
                            cardNumber = newCardNum,
                            isWithdrawEnabled = isWithdrawEnabled
                        )
                    }
                }
            }
            is WithdrawalAction.SumChanged -> {
                val s = action.sum
                scope.launch {
                    // Keeps digits and a single decimal point with at most two fractional digits
                    val sum = buildString {
                        var pointFound = false
                        for (i in s.indices) {
                            val c = s[i]
                            if (!(c.isDigit() || c == ',' || c == '.')) continue
                            // Stops once two digits follow the point. For "12.345" the buffer
                            // "12.34" has '.' third from the end, so the 5 is dropped.
                            if (getOrNull(length - 3) == '.') break
                            // A comma is accepted as the decimal separator and stored as a point.
                            val ch = if (c == ',') '.' else c
                            if (ch == '.') {
                                if (pointFound) continue
                                pointFound = true
                            }
                            append(ch)
                        }
                    }.run {
                        // A leading point is removed, so ".5" becomes "5".
                        if (firstOrNull() == '.') drop(1)
                        else this
                    }

                    // A sum above the balance is ignored with no state update, so the field keeps
                    // its previous value.
                    if (sum.isNotEmpty() && (sum.toBigDecimal() > balance)) {
                        return@launch
                    }
                    val cardNumber = stateFlow.value.cardNumber

                    stateFlow.value = stateFlow.value.copy(
                        sum = sum,
                        isWithdrawEnabled = (sum.isNotEmpty() &&
                                (sum.lastOrNull() != '.') &&
                                (cardNumber.length == 16))
                    )
                }
            }
        }
    }

    override fun onInit() {
        scope.launch {
            // Any exception from the request other than cancellation leaves the balance at zero.
            balance = try {
                withContext(Dispatchers.IO) {
                    moneyApi.getAmount().balance
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the coroutine still stops when its scope is
                // cancelled.
                throw e
            } catch (e: Exception) {
                BigDecimal.ZERO
            }
            // The formatted balance is published even after a failed request, which shows zero.
            stateFlow.value = stateFlow.value.copy(
                balanceText = PriceFormatter.instance.format(balance, config.currencyShort)
            )
        }
    }
}
