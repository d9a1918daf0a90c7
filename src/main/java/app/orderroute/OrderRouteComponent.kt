/*
 * Exposes an OrderRoutePresenter; its Builder takes the order id, and orderId just calls
 * setOrderId.
 */
package app.orderroute

import app.mvp.ComponentProvider

interface OrderRouteComponent : ComponentProvider<OrderRoutePresenter> {

    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun orderId(orderId: Long): Builder = setOrderId(orderId)
        fun build(): OrderRouteComponent
    }
}
