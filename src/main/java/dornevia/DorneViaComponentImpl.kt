/*
 * Wires one history order's details. The interactor factory gets the order id, a money API factory
 * built from the app's API provider and session store, and the app config.
 */
package dornevia

import app.inject.Provider2
import app.ui.list.MoneyApiFactory
import app.ui.list.MoneyModule

/**
 * One history order's details: one interactor per component for the given order id.
 */
class DorneViaComponentImpl private constructor(app: app.component.AppComponent, orderId: Long) : DorneViaBuilder {

    override val component: DorneViaInteractor = DorneViaInteractorFactory(
        DorneViaModule(),
        Provider2 { orderId },
        MoneyApiFactory(MoneyModule(), Provider2 { app.getApiProvider() }, Provider2 { app.getSessionStore() }),
        Provider2 { app.getAppConfig() }
    ).get()

    class Builder(private val app: app.component.AppComponent) : DorneViaBuilder.Builder {
        private var orderId: Long? = null

        override fun setOrderId(orderId: Long) = apply { this.orderId = orderId }

        // orderId!! throws NullPointerException if setOrderId() was never called.
        override fun build(): DorneViaBuilder = DorneViaComponentImpl(app, orderId!!)
    }
}
