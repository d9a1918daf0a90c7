/*
 * Declares the period sheet's component and its builder, which takes the period callback before
 * build().
 */
package app.historyperiod

import app.mvp.ComponentProvider

/**
 * The period sheet's component.
 */
interface HistoryPeriodBuilder : ComponentProvider<HistoryPeriodInteractor> {

    interface Builder {
        fun callback(callback: HistoryPeriodInteractor.SelectedPeriodCallback): Builder

        fun build(): HistoryPeriodBuilder
    }
}
