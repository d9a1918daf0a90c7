package app.historyperiod

import app.mvp.InteractorContract

/**
 * What the period sheet reports: a picked period (0 day, 1 week, 2 month) or its dismissal.
 */
interface HistoryPeriodListener : InteractorContract {

    fun onPeriodSelected(type: Int)

    fun onDismiss()
}
