/*
 * Builds the order details component: the builder keeps an order id, 0 until setOrderId is called,
 * and build passes it to a new presenter.
 */
package app.orderdetails

import app.component.AppComponent

/**
 * The order details screen's component: one presenter for the order id.
 */
class OrderDetailsComponentImpl private constructor(orderId: Long) : OrderDetailsBuilder {

    override val component: OrderDetailsPresenter = OrderDetailsPresenter(orderId)

    /**
     * The app component is accepted but never read; the presenter receives only the id.
     */
    class Builder(@Suppress("unused") private val app: AppComponent) : OrderDetailsBuilder.Builder {
        private var orderId = 0L

        override fun setOrderId(orderId: Long): OrderDetailsBuilder.Builder = apply { this.orderId = orderId }

        override fun build(): OrderDetailsBuilder = OrderDetailsComponentImpl(orderId)
    }
}
