/*
 * Tracks a selected period (day, week or month, with a start and an end boundary), fetches money
 * history for it from MoneyApi on the IO dispatcher, maps the result into a HistoryModel and
 * publishes it on historyState. showProgress steps one period forward unless the current period
 * has not yet ended, hideProgress steps one period back, and selectPeriod jumps to the period
 * containing now. Every one of these paths ends in loadHistory, which cancels the previous load
 * before starting a new one. openHistoryOrders and showEmptyState build child routers from this
 * router's component and push them through Navigation.
 */
package app.history

import app.common.AppConfig
import app.common.MonthNames
import app.formatting.PriceFormatter
import app.history2.ChartSegment
import app.history2.HistoryModel
import app.historyperiod.HistoryPeriodBuilderProvider
import app.historyperiod.HistoryPeriodInteractor.SelectedPeriodCallback
import app.mvp.BaseController
import app.mvp.router
import historyorders.BuilderProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.History
import ru.aldera.hivetaxidriverapp.ribs.history.HistoryRouter
import ru.aldera.hivetaxidriverapp.ribs.historyorders.HistoryOrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.historyperiod.HistoryPeriodRouter
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Period codes shared by selectPeriod, the stepping methods and loadHistory, which starts no
 * request for any other value.
 */
private const val PERIOD_TYPE_DAY: Byte = 0
private const val PERIOD_TYPE_WEEK: Byte = 1
private const val PERIOD_TYPE_MONTH: Byte = 2

class HistoryInteractor(
    private val moneyApi: MoneyApi,
    private val config: AppConfig,
    private val formatter: MonthNames
) : BaseController(), HistoryScreen, SelectedPeriodCallback {

    /**
     * Null until the first load succeeds; openHistoryOrders also reads ordersCount from it.
     */
    val historyState: MutableStateFlow<HistoryModel?> = MutableStateFlow(null)
    /**
     * The extra buffer has no practical limit, so tryEmit in selectPeriod does not fail for lack
     * of space.
     */
    private val refreshEvents = MutableSharedFlow<Any>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Starts as today at midnight through tomorrow at midnight; the week label treats endDate as
     * the day after the last shown day.
     */
    private var startDate: LocalDateTime = DateTime.now().withTimeAtStartOfDay().toLocalDateTime()
    private var endDate: LocalDateTime = startDate.plusDays(1)

    private var periodType: Byte = PERIOD_TYPE_DAY

    /**
     * The running load; each new call to loadHistory cancels it.
     */
    private var loadJob: Job? = null

    /**
     * Reads periodType, startDate and endDate when mapping runs, not when the request was
     * launched.
     */
    private fun HistoryInteractor.mapHistory(history: History): HistoryModel {
        val currency = config.currencySymbol
        val formattedTotal = PriceFormatter.format2(history.getTotal(), currency)
        val amount = history.getOrdersAmount()
        val formattedOrdersTotal = PriceFormatter.format2(history.getOrdersTotal(), currency)
        val formattedCommissionTotal = PriceFormatter.format2(history.getCommissionTotal(), currency)
        // Mileage divided by 1000, rounded half up to one decimal place, with a trailing ".0"
        // dropped, so 12.0 prints as "12" and 12.3 stays "12.3".
        val distance = BigDecimal(history.getMileage() / 1000)
            .setScale(1, RoundingMode.HALF_UP)
            .toString()
            .removeSuffix(".0")
            .removeSuffix(",0")
        // Day shows "today" or the start date as dd MMM yyyy without a leading zero; week shows
        // the first day, an en dash and the day before endDate; month shows the month name and
        // year.
        val period = when (periodType) {
            PERIOD_TYPE_DAY ->
                if (LocalDate.now().compareTo(startDate.toLocalDate()) == 0) "today" else startDate.toString("dd MMM yyyy").removePrefix("0")

            PERIOD_TYPE_WEEK ->
                "${
                    startDate.toString("dd MMM yyyy").removePrefix("0")
                } \u2013 ${endDate.minusDays(1).toString("dd MMM yyyy").removePrefix("0")}"

            else -> "${formatter.getMonthName(startDate.monthOfYear)} ${startDate.toString("yyyy")}"
        }
        // Chart labels show hours for a day and day.month for longer periods.
        val datePattern = if (periodType == PERIOD_TYPE_DAY) "HH:mm" else "dd.MM"
        // The items are sorted in place, so the start index below uses the sorted order
        val chartItems = history.getItems()?.let { items ->
            items.sortWith(CompletedDateComparator())
            items.mapIndexed { index, item ->
                ChartSegment(
                    index,
                    item.ordersCost.toFloat(),
                    LocalDateTime.parse(item.completedDt).toString(datePattern)
                )
            }
        }
        // Holds the index of the last item with a positive cost: -1 when no item is positive, and
        // 0 when there are no items at all.
        val firstOrder = history.getItems()?.indexOfLast { it.ordersCost.toFloat() > 0 }?.toFloat() ?: 0f
        // With 20 items, a last positive index of 19 or 0 is kept as is; index 6 or -1 gives 0;
        // index 12 gives 7, five steps back.
        val start = if (history.getItems()?.size == firstOrder.toInt() + 1 || firstOrder == 0f) {
            firstOrder
        } else {
            if (firstOrder <= 7) {
                0f
            } else {
                firstOrder - 5
            }
        }

        return HistoryModel(
            formattedTotal,
            amount,
            formattedOrdersTotal,
            formattedCommissionTotal,
            distance,
            period,
            chartItems,
            start
        )
    }

    /**
     * Steps forward only when the current period has already ended. For a day this means the start
     * is not today; for a week or a month it means endDate is not after now.
     */
    override fun showProgress() {
        if (periodType == PERIOD_TYPE_DAY) {
            if (LocalDate.now().compareTo(startDate.toLocalDate()) == 0) {
                return
            } else {
                // The new start equals the old end, so consecutive periods stay adjacent with no
                // gap.
                startDate = endDate
                endDate = startDate.plusDays(1)
            }
        } else if (periodType == PERIOD_TYPE_WEEK) {
            if (endDate.isAfter(LocalDateTime.now())) {
                return
            } else {
                startDate = endDate
                endDate = startDate.plusWeeks(1)
            }
        } else if (periodType == PERIOD_TYPE_MONTH) {
            if (endDate.isAfter(LocalDateTime.now())) {
                return
            } else {
                startDate = endDate
                endDate = startDate.plusMonths(1)
            }
        } else {
            return
        }

        loadHistory()
    }

    /**
     * Steps back one period with no lower limit. For an unknown type the dates stay the same, but
     * loadHistory still cancels the running load.
     */
    override fun hideProgress() {
        if (periodType == PERIOD_TYPE_DAY) {
            endDate = startDate
            startDate = endDate.minusDays(1)
        } else if (periodType == PERIOD_TYPE_WEEK) {
            endDate = startDate
            startDate = endDate.minusWeeks(1)
        } else if (periodType == PERIOD_TYPE_MONTH) {
            endDate = startDate
            startDate = endDate.minusMonths(1)
        }

        loadHistory()
    }

    override fun openHistoryOrders() {
        // A null state, meaning nothing has loaded yet, is not equal to 0, so the orders screen
        // still opens.
        if (historyState.value?.ordersCount == 0) {
            return
        }

        val router = historyRouter()
        // The orders component receives the current range; the cast throws if the component is not
        // a BuilderProvider.
        val ordersComponent = (router.component() as BuilderProvider)
            .getBuilder()
            .startDate(startDate)
            .endDate(endDate)
            .build()
        val ordersRouter = HistoryOrdersRouter(ordersComponent)
        val ordersInteractor = ordersRouter.interactor()
        // The router is set before onInit, and the orders router is pushed only after that.
        ordersInteractor.setRouter(ordersRouter)
        ordersInteractor.onInit()
        Navigation.pushRouter(ordersRouter, true)
    }

    override fun getHistoryItems(): Flow<Any> = refreshEvents

    override fun getFilterChanges(): Flow<HistoryModel?> = historyState

    override fun retry() {
        Navigation.popRouter(historyRouter(), true)
    }

    override fun showEmptyState() {
        val router = historyRouter()
        // The picker reports its choice back through the history router's interactor, which ends
        // up in selectPeriod.
        val periodComponent = (router.component() as HistoryPeriodBuilderProvider)
            .builder3
            .callback(router.interactor() as SelectedPeriodCallback)
            .build()
        val periodRouter = HistoryPeriodRouter(periodComponent)
        periodRouter.interactor().setRouter(periodRouter)
        Navigation.pushRouter(periodRouter, true)
    }

    override fun onInit() {
        loadHistory()
    }

    /**
     * Picking the type already in use keeps the current range, even when the user has stepped away
     * from the current period.
     */
    override fun selectPeriod(type: Byte) {
        if (periodType == type) {
            return
        }

        // The type is stored before the when check, so an unknown type is kept even though the
        // method then returns without reloading.
        periodType = type

        when (type) {
            PERIOD_TYPE_DAY -> {
                startDate = DateTime.now().withTimeAtStartOfDay().toLocalDateTime()
                endDate = startDate.plusDays(1)
            }

            PERIOD_TYPE_WEEK -> {
                val now = LocalDateTime.now()
                // Joda numbers the days Monday 1 to Sunday 7, so a Thursday (4) minus 3 days gives
                // Monday; the time is then reset to midnight.
                val startOfWeek = now.minusDays(now.dayOfWeek - 1)
                startDate = LocalDateTime(startOfWeek.year, startOfWeek.monthOfYear, startOfWeek.dayOfMonth, 0, 0)
                endDate = startDate.plusWeeks(1)
            }

            PERIOD_TYPE_MONTH -> {
                val now = LocalDateTime.now()
                startDate = LocalDateTime(now.year, now.monthOfYear, 1, 0, 0)
                endDate = startDate.plusMonths(1)
            }

            else -> {
                return
            }
        }

        // Subscribers to getHistoryItems are notified before the new load starts.
        refreshEvents.tryEmit(Any())
        loadHistory()
    }

    private fun historyRouter(): HistoryRouter = router as HistoryRouter

    private fun loadHistory() {
        // periodType, startDate and endDate for the request are read when the coroutine is
        // launched; a newer load cancels the older one.
        val type = periodType
        // Both bounds are captured as ISO strings before launch, so later changes to the range do
        // not alter this request.
        val from = startDate.toString()
        val to = endDate.toString()
        loadJob?.cancel()
        loadJob = coroutineScope.launch(Dispatchers.IO) {
            // Day requests use hourly buckets, while week and month requests use daily buckets.
            val timeType = when (type) {
                PERIOD_TYPE_DAY -> "Hours"
                PERIOD_TYPE_WEEK, PERIOD_TYPE_MONTH -> "Days"
                else -> return@launch
            }

            try {
                val history = moneyApi.getHistory(from, to, timeType)
                val model = mapHistory(history)
                // If cancellation arrives after mapping, the stale result is not published.
                if (isActive) {
                    historyState.value = model
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
