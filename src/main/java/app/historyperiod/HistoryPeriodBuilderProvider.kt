package app.historyperiod

/**
 * Implemented by the history screen's component, which opens the period sheet.
 */
interface HistoryPeriodBuilderProvider {
    val builder3: HistoryPeriodBuilder.Builder
}
