/*
 * Supplies a HistoryInteractor plus the period and orders builder providers; the nested Builder
 * creates instances.
 */
package app.history

import app.historyperiod.HistoryPeriodBuilderProvider
import app.mvp.ComponentProvider
import historyorders.BuilderProvider

interface HistoryComponent : ComponentProvider<HistoryInteractor>, HistoryPeriodBuilderProvider, BuilderProvider {

    interface Builder {

        fun build(): HistoryComponent

    }

}
