/*
 * Exposes one builder source, getBuilder8, through both a function and a property.
 */
package calls

interface CallsBuilderProvider {
    fun getBuilder8(): CallsComponent.Builder

    fun callsBuilder(): CallsComponent.Builder = getBuilder8()

    val callsBuilder: CallsComponent.Builder get() = getBuilder8()
}
