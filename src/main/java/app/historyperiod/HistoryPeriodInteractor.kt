package app.historyperiod

import app.mvp.BaseController
import app.mvp.router
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * The period sheet: a picked period goes to the history screen, then the sheet closes.
 */
class HistoryPeriodInteractor(private val callback: SelectedPeriodCallback) : BaseController(), HistoryPeriodListener {

    /** The history screen, which loads the picked period. */
    interface SelectedPeriodCallback {
        fun selectPeriod(type: Byte)
    }

    override fun onPeriodSelected(type: Int) {
        callback.selectPeriod(type.toByte())
        Navigation.popRouter(router as BaseViewRouter, true)
    }

    override fun onDismiss() {
        Navigation.popRouter(router as BaseViewRouter, true)
    }
}
