/*
 * Declares the builder contract for an OrderWorkInteractor component, which also provides calls,
 * late-arrival, default-dialog and chat builders.
 */
package app.orderwork

import app.mvp.ComponentProvider
import app.chat.ChatComponentProvider
import calls.CallsBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider
import app.orderlatearrival.OrderLateArrivalBuilderProvider

interface SessionBuilder :
    ComponentProvider<OrderWorkInteractor>,
    CallsBuilderProvider,
    OrderLateArrivalBuilderProvider,
    DefaultDialogBuilderProvider,
    ChatComponentProvider {
    interface Builder {
        fun setDriverId(driverId: Long): Builder
        /**
         * orderId and withOrderId both forward to setDriverId, so all three methods set the same
         * single value.
         */
        fun orderId(orderId: Long): Builder = setDriverId(orderId)
        fun withOrderId(orderId: Long): Builder = setDriverId(orderId)

        fun build(): SessionBuilder
    }
}
