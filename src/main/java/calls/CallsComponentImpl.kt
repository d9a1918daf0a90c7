package calls

import app.component.AppComponent
import javax.inject.Provider

/**
 * The calls screen's component: one interactor for the order id (or none), on the app's driver
 * state, location, config and bus.
 */
class CallsComponentImpl private constructor(app: AppComponent, orderId: Long?) : CallsComponent {

    override val component: CallsInteractor = CallsInteractorFactory(
        CallsModule(), Provider { orderId }, Provider { app.getDriverState() },
        Provider { app.getLocationController() }, Provider { app.getAppConfig() }, Provider { app.getBus() }
    ).get()

    class Builder(private val app: AppComponent) : CallsComponent.Builder {
        private var orderId: Long? = null

        override fun setOrderId(orderId: Long?): CallsComponent.Builder = apply { this.orderId = orderId }

        override fun build(): CallsComponent = CallsComponentImpl(app, orderId)
    }
}
