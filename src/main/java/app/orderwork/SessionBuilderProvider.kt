/*
 * Both default methods return createBuilder5, so implementers only need to define that one.
 */
package app.orderwork

interface SessionBuilderProvider {
    fun createBuilder5(): SessionBuilder.Builder

    fun createOrderWorkBuilder(): SessionBuilder.Builder = createBuilder5()

    fun orderWorkBuilder(): SessionBuilder.Builder = createBuilder5()
}
