/*
 * Loads money operations page by page from MoneyApi, keeps them as list items, and lets a list
 * expand one operation to show details fetched on demand. reload appends the next 15-item page for
 * the current filter, using the last loaded id as its cursor. addTransaction switches the filter,
 * cancels both jobs, clears the list and reloads. Changes go out through two shared flows:
 * reportsFlow signals a whole-list change, and countFlow carries the index of one replaced item.
 * Network calls run on IO, while appends and replacements run on Main.
 */
package app.transactions3

import app.common.AppConfig
import app.formatting.PriceFormatter
import app.mvp.BaseController
import app.mvp.router
import app.text.StringUtils
import app.transactions.TransactionFilter
import app.transactions.TransactionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.Operation
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsRouter
import java.math.BigDecimal

class TransactionsInteractorImpl(
    private val moneyApi: MoneyApi,
    private val config: AppConfig,
    private val bus: HiveBus
) : BaseController(), TransactionsInteractorApi {

    // список транзакций
    private val operations = mutableListOf<TransactionModel>()

    /**
     * The capacity is Int.MAX_VALUE, so emit never suspends and tryEmit always succeeds. Each
     * emitted value carries no data; it only signals that items changed.
     */
    val reportsFlow = MutableSharedFlow<Any>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Carries the index of an item replaced by removeById, so the list can update a single row.
     */
    val countFlow = MutableSharedFlow<Int>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * The current filter, read at the start of each reload to choose the request type.
     */
    val state = MutableStateFlow(TransactionFilter.ALL)

    /**
     * Guard handles: while one of these jobs is active, a new reload or removeById call is
     * ignored, not queued.
     */
    private var reportsJob: Job? = null
    private var detailsJob: Job? = null

    /**
     * Exposes the live mutable list itself, so readers see appends and replacements in place.
     */
    override val items get() = operations

    override fun reload() {
        // A reload made while a page is still loading is dropped, so the same cursor is not
        // requested twice.
        if (reportsJob?.isActive == true) return
        reportsJob = scope.launch {
            val newOperations = when (state.value) {
                // The filter becomes the first argument of getPayments: ALL gives 1,
                // REPLENISHMENTS 2 and WITHDRAWALS 3.
                TransactionFilter.ALL -> 1
                TransactionFilter.REPLENISHMENTS -> 2
                TransactionFilter.WITHDRAWALS -> 3
            }.run {
                withContext(Dispatchers.IO) {
                    try {
                        // The cursor is the oldest (last) item's id, or null on an empty list; pages hold
                        // 15 items.
                        val lastId = if (operations.isEmpty()) null else operations.last().id
                        moneyApi.getPayments(this@run, 15, lastId).operations
                    } catch (e: Exception) {
                        // Any failure shows the router's load error and yields null, which ends
                        // the launch without touching the list.
                        e.printStackTrace()
                        (router as TransactionsRouter).showLoadError()
                        null
                    }
                }
            } ?: return@launch
            val newItems = newOperations.map { it.toItem() }
            withContext(Dispatchers.Main) {
                // New items are appended after the existing ones, so the next cursor is the last
                // item of this page. An empty page leaves the cursor unchanged, but the signal
                // still fires.
                operations.addAll(newItems)
                reportsFlow.emit(Any())
            }
        }
    }

    override fun addTransaction(type: TransactionFilter) {
        // Cancelling first keeps an in-flight page or details request from writing old-filter
        // results into the cleared list. It also lets the reload below pass its isActive guard.
        reportsJob?.cancel()
        detailsJob?.cancel()
        state.value = type
        operations.clear()
        // сообщаем об очистке списка
        reportsFlow.tryEmit(Any())
        // The list is now empty, so this request goes out with a null cursor and fetches the first
        // page of the new filter.
        reload()
    }

    override fun onInit() {
        // Registers with the bus before the first load; cancelScope unregisters before cancelling
        // the scope.
        bus.register(this)
        reload()
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun refresh() {
            // Pops this router through Navigation rather than reloading any data.
            Navigation.popRouter(router as TransactionsRouter, true)
    }

    /**
     * Toggles the operation with this id. An expanded one collapses. One with cached details
     * expands at once. Otherwise its details are fetched, stored and the item expanded. Each case
     * replaces the item at its index and emits that index.
     */
    override fun removeById(id: Long) {
        if (detailsJob?.isActive == true) return
        detailsJob = scope.launch {
            // проверяем, что транзакция уже была развёрнута или свёрнута
            val index = operations.indexOfFirst { it.id == id }
            // When the id is not in the list, index is -1 and the lookup below throws
            // IndexOutOfBoundsException, which ends the launch; this check only stops negative
            // ids.
            if (id <= -1L) return@launch
            val opt: TransactionModel
            try {
                opt = operations[index]
            } catch (e: IndexOutOfBoundsException) {
                return@launch
            }
            if (opt.isExpanded) {
                updateOperation(opt.copy(isExpanded = false), index)
                return@launch
            }
            // Non-null details were fetched earlier, so expanding needs no request.
            if (opt.details != null) {
                updateOperation(opt.copy(isExpanded = true), index)
                return@launch
            }
            val details = withContext(Dispatchers.IO) {
                try {
                    moneyApi.getPaymentDetails(id)
                } catch (e: Exception) {
                    e.printStackTrace()
                    (router as TransactionsRouter).showLoadError()
                    null
                }
            } ?: return@launch
            val operation = details.run {
                opt.copy(
                    details = getOperationPaymentTypeName(),
                    address = getOperationPaymentSubmission(),
                    comment = getOperationPaymentComment(),
                    isExpanded = true,
                )
            }
            updateOperation(operation, index)
        }
    }

    // заменяем транзакцию в списке и сообщаем её позицию
    private suspend fun updateOperation(operation: TransactionModel, index: Int) {
        // The write and the emit run together on Main, so collectors receive the index only after
        // the item there has changed.
        withContext(Dispatchers.Main) {
            operations[index] = operation
            countFlow.emit(index)
        }
    }

    override fun observeEvents() = reportsFlow

    override fun observeReplacedPositions() = countFlow

    private fun Operation.toItem() = TransactionModel(
        id = getOperationId(),

        // добавляем в начале сумме '+' если она положительная
        money = getOperationCost().run {
            // compareTo returns 1 only for a positive amount: 150 gets a '+' prefix, while 0 and
            // -150 are formatted unchanged.
            if (compareTo(BigDecimal.ZERO) == 1) // поз.
                "+${PriceFormatter.format2(this, config.currencySymbol)}"
            else // <= 0
                PriceFormatter.format2(this, config.currencySymbol)
        },

        // преобразуем дату
        date = StringUtils.orDefault(
            LocalDateTime.parse(getDateTime()).toString("dd MMM HH:mm"),
            "0"
        )
    )
}
