/*
 * Loads one order's details from MoneyApi and publishes them as a display model for the DorneVia
 * screen. onInit starts a coroutine that fetches the order on Dispatchers.IO, converts it with
 * buildUiModel and writes the result into _uiState, which uiState exposes as a Flow. The state
 * starts as null and keeps its previous value if the request throws or returns null. onDismiss
 * pops this screen's router through Navigation.
 */
package dornevia

import app.common.AppConfig
import app.mvp.BaseController
import app.order.OrderAddress
import app.order.OrderModel
import app.order.PaymentMethod
import app.formatting.PriceFormatter
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.OrderInfo
import ru.aldera.hivetaxidriverapp.ribs.dornevia.DorneViaRouter
import java.math.BigDecimal
import java.math.RoundingMode

class DorneViaInteractor(
    private val orderId: Long,
    private val moneyApi: MoneyApi,
    private val config: AppConfig
) : BaseController(), DorneViaPresenter {

    /**
     * Holds null until a load succeeds; each assignment replaces the whole model at once.
     */
    val _uiState = MutableStateFlow<OrderModel?>(null)
    override val uiState: Flow<OrderModel?>
        get() = _uiState

    override fun onInit() {
        scope.launch {
            // Any exception from the request is printed and turned into null, so a failed load
            // ends the coroutine quietly instead of propagating.
            val orderInfo = withContext(Dispatchers.IO) {
                try {
                    moneyApi.getOrderInfo(orderId)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
            }

            if (orderInfo == null) return@launch

            // Runs back on the launch context after withContext returns, so only a fully built
            // model is ever published.
            _uiState.value = buildUiModel(orderInfo)
        }
    }

    /**
     * Looks up this interactor's DorneViaRouter and asks Navigation to pop it.
     */
    override fun onDismiss() {
        val router = routerOf<DorneViaRouter>()
        Navigation.instance.popRouter(router, true)
    }

    /**
     * Flattens OrderInfo into the positional OrderModel constructor, so the argument order below
     * must match OrderModel's parameter order.
     */
    private fun buildUiModel(info: OrderInfo): OrderModel {
        // Payment type codes: 1 - cash, 2 - credit card, 3 - any other method
        val payment = when (info.paymentMethod) {
            "cash" -> PaymentMethod.CASH
            "credit_card" -> PaymentMethod.CARD
            else -> PaymentMethod.PARTNER
        }

        // Divides by 1000, rounds half-up to one decimal, then drops a zero decimal: 12340 gives
        // 12.3, and 3000 gives 3.0, which becomes 3.
        val distance =
            BigDecimal(info.distance / 1000.0).setScale(1, RoundingMode.HALF_UP).toString()
                .replace(",0", "").replace(".0", "")
        val change = info.cost.modifierValue

        // Pickup and destination both carry the same order comment.
        val addresses = listOf(
            OrderAddress(info.submission, info.comment),
            OrderAddress(info.destination, info.comment)
        )

        val totalPrice =
            PriceFormatter.instance.format2(info.cost.total, config.currencySymbol)
        val bonuses = info.cost.bonuses
        val commission = info.cost.commission
        // Null when the order has no commission, otherwise formatted with the same formatter and
        // currency symbol as the total.
        val driverPaidCost =
            commission?.let { PriceFormatter.instance.format2(it, config.currencySymbol) }

        val tariffShortName = info.tariffShortName

        val subsidized = info.cost.subsidised

        // Parses an ISO-style local date-time and prints day, short month name in the default
        // locale, and 24-hour time, for example 05 Mar 14:30.
        val date = LocalDateTime.parse(info.dateTime).toString("dd MMM HH:mm")

        return OrderModel(
            distance,
            payment,
            addresses,
            subsidized,
            change,
            totalPrice,
            bonuses,
            tariffShortName,
            driverPaidCost,
            date
        )
    }
}
