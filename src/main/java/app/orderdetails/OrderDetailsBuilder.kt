/*
 * Declares the component that provides OrderDetailsPresenter and its fluent builder, where orderId
 * delegates to setOrderId before build.
 */
package app.orderdetails

import app.mvp.ComponentProvider

interface OrderDetailsBuilder : ComponentProvider<OrderDetailsPresenter> {
    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun orderId(orderId: Long): Builder = setOrderId(orderId)
        fun build(): OrderDetailsBuilder
    }
}
