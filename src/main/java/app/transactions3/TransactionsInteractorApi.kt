/*
 * Declares the contract for a transactions interactor, which exposes the current item list, reload
 * and refresh, adding by filter, removal by id, and flows of events and replaced positions.
 */
package app.transactions3

import app.mvp.InteractorContract
import app.transactions.TransactionFilter
import app.transactions.TransactionModel
import kotlinx.coroutines.flow.Flow

interface TransactionsInteractorApi : InteractorContract {

    fun reload()

    val items: List<TransactionModel>

    fun addTransaction(filter: TransactionFilter)

    /**
     * Events are typed as Any, so collectors must check each value's type themselves.
     */
    fun observeEvents(): Flow<Any>

    fun refresh()

    fun observeReplacedPositions(): Flow<Int>

    fun removeById(id: Long)
}
