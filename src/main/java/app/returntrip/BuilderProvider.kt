/*
 * Supplies return-trip builders; ReturnTripBuilderProvider is just another name for this
 * interface.
 */
package app.returntrip

interface BuilderProvider {
    fun returnTripBuilder(): ReturnTripBuilder.Builder
}

typealias ReturnTripBuilderProvider = BuilderProvider
