/*
 * Assembles the taximeter menu's component for one order id on the app component, and hands out
 * BribeRen and order details builders on that same app component.
 */
package taximetermenudi

import app.component.AppComponent
import app.orderdetails.OrderDetailsBuilder
import app.orderdetails.OrderDetailsComponentImpl
import briberen.BribeRen
import briberen.BribeRenComponentImpl

/**
 * The taximeter menu's component for one order.
 */
class QuanetroMenuComponentImpl private constructor(private val app: AppComponent, orderId: Long) : QuanetroMenuComponent {

    /**
     * The presenter reaches this component through the lambda, which is evaluated on each access
     * rather than at construction.
     */
    override val component: QuanetroMenuPresenter = QuanetroMenuPresenter(orderId) { this }

    override fun builder(): BribeRen.Builder = BribeRenComponentImpl.Builder(app)

    override fun createBuilder(): OrderDetailsBuilder.Builder = OrderDetailsComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : QuanetroMenuComponent.Builder {
        // Stays 0 when withOrderId is not called before build.
        private var orderId = 0L

        override fun withOrderId(orderId: Long): QuanetroMenuComponent.Builder = apply { this.orderId = orderId }

        override fun build(): QuanetroMenuComponent = QuanetroMenuComponentImpl(app, orderId)
    }
}
