/*
 * Builds the period sheet's interactor from the callback set on the builder, once per component.
 */
package app.historyperiod

/**
 * The period sheet's component: its interactor reports to the given callback.
 */
class HistoryPeriodComponentImpl private constructor(callback: HistoryPeriodInteractor.SelectedPeriodCallback) : HistoryPeriodBuilder {

    override val component: HistoryPeriodInteractor = HistoryPeriodInteractor(callback)

    class Builder : HistoryPeriodBuilder.Builder {
        private var callback: HistoryPeriodInteractor.SelectedPeriodCallback? = null

        override fun callback(callback: HistoryPeriodInteractor.SelectedPeriodCallback) = apply { this.callback = callback }

        // Calling build() before callback() throws NullPointerException from the !! operator.
        override fun build(): HistoryPeriodBuilder = HistoryPeriodComponentImpl(callback!!)
    }
}
