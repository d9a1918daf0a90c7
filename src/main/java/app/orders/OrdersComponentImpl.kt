/*
 * Builds the orders list component for one tab. The builder stores the tab id, and the constructor
 * asks the generated factory for one interactor. Three methods give the list's child screens new
 * builders over the same app component.
 */
package app.orders

import app.component.AppComponent
import app.filter2.FilterScreen
import app.filter2.FilterScreenImpl
import app.stands.StandsComponent
import app.stands.StandsComponentImpl
import dialog.OrderInfoComponent
import dialog.OrderInfoComponentImpl
import javax.inject.Provider

/**
 * The orders list's component: one interactor opening on the tab given to the builder, and the
 * builders of the screens it opens (filter templates, stands, an order's info sheet).
 */
class OrdersComponentImpl private constructor(private val app: AppComponent, tabId: Int) : OrdersComponent {

    /**
     * Built once per component. The tab id is captured at construction, while the app lookups run
     * only when a provider's get() is called.
     */
    override val component: OrdersInteractor = OrdersInteractorFactory(
        OrdersStability(),
        Provider { tabId },
        Provider { app.getDriverState() },
        Provider { app.getBus() },
        Provider { app.getDriverSettings() },
        Provider { app.getAppConfig() },
        Provider { app.getApiProvider() },
        Provider { app.getLocationController() },
    ).get()

    override fun createBuilder(): FilterScreen.Builder = FilterScreenImpl.Builder(app)

    override fun standsBuilder(): StandsComponent.StandsBuilder = StandsComponentImpl.Builder(app)

    override fun builder(): OrderInfoComponent.Builder = OrderInfoComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : OrdersComponent.OrdersBuilder {
        // Defaults to 0, so build without withCount constructs the list on tab 0.
        private var tabId = 0

        override fun withCount(order_count: Int): OrdersComponent.OrdersBuilder {
            // The argument becomes tabId, whatever the parameter's name says.
            this.tabId = order_count
            return this
        }

        // Never fails, because the tab id always has a value.
        override fun build(): OrdersComponent = OrdersComponentImpl(app, tabId)
    }
}
