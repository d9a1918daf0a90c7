/*
 * Supplies trip builders; orderFinishBuilder simply returns tripComponentBuilder()'s result.
 */
package app.trip

interface TripComponentFactory {
    fun tripComponentBuilder(): TripComponent.TripComponentBuilder

    fun orderFinishBuilder(): TripComponent.TripComponentBuilder = tripComponentBuilder()
}
