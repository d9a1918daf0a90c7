package app.debug

/**
 * Parents that open the debug screen hand out its builder here.
 */
interface DebugBuilderProvider {
    fun debugBuilder(): DebugBuilder.Builder
}
