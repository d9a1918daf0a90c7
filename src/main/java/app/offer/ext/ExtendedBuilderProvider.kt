/*
 * Declares the factory method that starts a new ExtendedOfferComponent builder.
 */
package app.offer.ext

interface ExtendedBuilderProvider {

    fun newExtendedBuilder(): ExtendedOfferComponent.Builder
}
