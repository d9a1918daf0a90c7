/*
 * Makes a dialog's positive button call selectCar on the router's controller, which must be an
 * OfferInteractor or the cast throws.
 */
package app.offer.di

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferRouter

class OfferRouterAction(
    private val router: OfferRouter
) : DefaultDialogInteractor.PositiveButtonListener {

    override fun onPositiveButtonClick() {
        (router.controller as OfferInteractor).selectCar()
    }
}
