/*
 * Contract for anything that can start a fresh DorneViaBuilder.Builder chain.
 */
package dornevia

interface BuilderProvider {
    fun newBuilder(): DorneViaBuilder.Builder
}
