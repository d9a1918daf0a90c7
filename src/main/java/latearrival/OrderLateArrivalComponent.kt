/*
 * Declares the late-arrival component and its builder, where orderId only forwards to setOrderId.
 */
package latearrival

import app.mvp.ComponentProvider

interface OrderLateArrivalComponent : ComponentProvider<OrderLateArrivalViewModel> {

    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun orderId(orderId: Long): Builder = setOrderId(orderId)
        fun build(): OrderLateArrivalComponent
    }
}
