/*
 * Builds the auto-offer card's component for one order id. The builder collects the id, and build
 * checks it before constructing the component. The constructor asks the generated factory for one
 * interactor, which the component keeps for its whole life. The three builder methods each return
 * a new builder for a child screen; the orders list and car picker builders get the same app
 * component.
 */
package app.offer.di

import app.component.AppComponent
import app.orders.OrdersComponent
import app.orders.OrdersComponentImpl
import app.stands.TariffSettings
import carsscreen.CarsComponentImpl
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider

/**
 * The auto-offer card's component: one interactor for the offered order (the id given to the
 * builder), and the builders of the screens it opens (orders list, car picker, dialogs).
 */
class OfferComponentImpl private constructor(private val app: AppComponent, orderId: Long) : OfferComponent {

    /**
     * Built once when the component is constructed. TariffSettings is the stateless class from the
     * stands package. Each Provider lambda calls into app only when its get() runs, not at this
     * line.
     */
    override val component: OfferInteractor = OfferComponentFactory(
        TariffSettings(),
        Provider { orderId },
        Provider { app.getDriverState() },
        Provider { app.getAppConfig() },
        Provider { app.getDriverSettings() },
        Provider { app.getApiProvider() },
        Provider { app.getSoundPlayer() },
        Provider { app.getLocationController() },
        Provider { app.getBus() },
    ).get()

    override fun ordersBuilder(): OrdersComponent.OrdersBuilder = OrdersComponentImpl.Builder(app)

    override fun carsBuilder(): carsscreen.AppComponent.Builder = CarsComponentImpl.Builder(app)

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : OfferComponent.Builder {
        // Nullable, so build can tell an unset id apart from an id of 0.
        private var orderId: Long? = null

        override fun setDriverId(driverId: Long): OfferComponent.Builder {
            // The argument is stored as the order id that build hands to the component.
            this.orderId = driverId
            return this
        }

        // Throws IllegalStateException with the message below when setDriverId was never called.
        // Builder(app).setDriverId(42).build() yields an interactor whose id provider returns 42.
        override fun build(): OfferComponent =
            OfferComponentImpl(app, checkNotNull(orderId) { "the offered order's id must be set" })
    }
}
