package app.history

import app.history2.HistoryModel
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.d_2

/**
 * Интерфейс экрана истории
 */
interface HistoryScreen : InteractorContract {

    fun onBackClick()

    fun onPreviousPeriodClick()

    fun onNextPeriodClick()

    fun onRefresh()

    /**
     * Events are typed as Any, so collectors must check each value's type.
     */
    fun events(): d_2<Any>

    fun onRetryClick()

    fun historyModel(): d_2<HistoryModel>
}
