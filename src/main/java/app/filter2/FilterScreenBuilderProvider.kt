/*
 * Supplies filter-screen builders; each read of builder creates a fresh one through
 * createBuilder().
 */
package app.filter2

interface FilterScreenBuilderProvider {
    fun createBuilder(): FilterScreen.Builder
    val builder: FilterScreen.Builder get() = createBuilder()
}
