package app.history

import app.history2.HistoryModel
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow

/**
 * Интерфейс экрана истории
 */
interface HistoryScreen : InteractorContract {

    /** The next period (not past the current one). */
    fun showProgress()

    /** The previous period. */
    fun hideProgress()

    /** The orders of the shown period. */
    fun openHistoryOrders()

    /**
     * Events are typed as Any, so collectors must check each value's type.
     */
    fun getHistoryItems(): Flow<Any>

    fun getFilterChanges(): Flow<HistoryModel?>

    /** Closes the screen. */
    fun retry()

    /** The period picker. */
    fun showEmptyState()

    fun historyItems(): Flow<Any> = getHistoryItems()

    fun filterChanges(): Flow<HistoryModel?> = getFilterChanges()

    fun goBack() = retry()
}
