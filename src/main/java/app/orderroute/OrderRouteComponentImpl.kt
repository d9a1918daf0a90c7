/*
 * Builds the order route component. The builder requires an order id, and the constructor asks the
 * generated factory for a presenter fed by that id and by lazily evaluated app lookups.
 */
package app.orderroute

import app.component.AppComponent
import javax.inject.Provider

/**
 * The order route screen's component: one presenter for the order id given to the builder.
 */
class OrderRouteComponentImpl private constructor(app: AppComponent, orderId: Long) : OrderRouteComponent {

    override val component: OrderRoutePresenter = OrderRoutePresenterFactory(
        OrderRouteModule(),
        Provider { orderId },
        Provider { app.getBus() },
        Provider { app.getDriverState() },
        Provider { app.getAppConfig() },
        Provider { app.getLocationController() },
        Provider { app.getDriverSettings() },
        Provider { app.getApiProvider() },
    ).get()

    class Builder(private val app: AppComponent) : OrderRouteComponent.Builder {
        // Null until setOrderId is called, which is what lets build detect a missing id rather
        // than using 0.
        private var orderId: Long? = null

        override fun setOrderId(orderId: Long): OrderRouteComponent.Builder {
            this.orderId = orderId
            return this
        }

        // Throws IllegalStateException with "orderId must be set" when setOrderId was never
        // called.
        override fun build(): OrderRouteComponent =
            OrderRouteComponentImpl(app, checkNotNull(orderId) { "orderId must be set" })
    }
}
