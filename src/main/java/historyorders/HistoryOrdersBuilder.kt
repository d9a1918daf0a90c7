/*
 * Declares the history screen's component contract: it exposes the HistoryOrdersInteractor and a
 * builder that takes start and end dates before build().
 */
package historyorders

import app.mvp.ComponentProvider
import dornevia.BuilderProvider
import org.joda.time.LocalDateTime

interface HistoryOrdersBuilder : ComponentProvider<HistoryOrdersInteractor>, BuilderProvider {

    interface Builder {

        fun startDate(startDate: LocalDateTime): Builder

        fun endDate(endDate: LocalDateTime): Builder

        fun build(): HistoryOrdersBuilder
    }
}
