package dialog

import app.component.AppComponent
import app.orderroute.OrderRouteComponent
import app.orderroute.OrderRouteComponentImpl
import carsscreen.CarsComponentImpl
import javax.inject.Provider

/**
 * The order info sheet's component: one interactor for the order id given to the builder, and the
 * builders of the screens it opens (the order's route, the car picker).
 */
class OrderInfoComponentImpl private constructor(private val app: AppComponent, orderId: Long) : OrderInfoComponent {

    override val component: OrderInfoInteractor = OrderInfoInteractorFactory(
        StabilityHolder(),
        Provider { orderId },
        Provider { app.getDriverState() },
        Provider { app.getLocationController() },
        Provider { app.getAppConfig() },
        Provider { app.getBus() },
    ).get()

    override fun createBuilder(): OrderRouteComponent.Builder = OrderRouteComponentImpl.Builder(app)

    override fun carsBuilder(): carsscreen.AppComponent.Builder = CarsComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : OrderInfoComponent.Builder {
        private var orderId: Long? = null

        override fun orderId(orderId: Long): OrderInfoComponent.Builder {
            this.orderId = orderId
            return this
        }

        override fun build(): OrderInfoComponent =
            OrderInfoComponentImpl(app, checkNotNull(orderId) { "orderId must be set" })
    }
}
