/*
 * Describes the offer dependency graph, which supplies an OfferInteractor plus builders for
 * orders, dialogs and cars.
 */
package app.offer.di

import app.mvp.ComponentProvider
import app.orders.OrdersBuilderProvider
import app.cars.CarsBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider

interface OfferComponent : ComponentProvider<OfferInteractor>,
    OrdersBuilderProvider,
    DefaultDialogBuilderProvider,
    CarsBuilderProvider {

    interface Builder {

        /**
         * Returns the builder so the id can be chained before build().
         */
        fun setDriverId(driverId: Long): Builder

        fun build(): OfferComponent
    }
}
