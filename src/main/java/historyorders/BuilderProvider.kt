package historyorders

/**
 * Separate from dornevia.BuilderProvider, which supplies the details screen builder.
 */
interface BuilderProvider {
    fun getBuilder(): HistoryOrdersBuilder.Builder
}
