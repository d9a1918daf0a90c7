package app.history

/**
 * Implemented by the wallet's component, which opens the earnings history.
 */
interface HistoryBuilderProvider {
    fun historyBuilder(): HistoryComponent.Builder
}
