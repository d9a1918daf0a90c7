/*
 * Declares the callback an interactor receives when the offer is dismissed.
 */
package app.offer.ui

import app.mvp.InteractorContract

interface OfferListener : InteractorContract {

    fun onOfferDismissed()
}
