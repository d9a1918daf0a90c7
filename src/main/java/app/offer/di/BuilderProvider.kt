/*
 * Declares the factory method that starts a new OfferComponent builder.
 */
package app.offer.di

interface BuilderProvider {

    fun newBuilder(): OfferComponent.Builder
}
