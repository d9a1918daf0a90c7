/*
 * Declares a component that provides a CallsInteractor, assembled by a Builder whose only input is
 * an optional order id.
 */
package calls

import app.mvp.ComponentProvider

interface CallsComponent : ComponentProvider<CallsInteractor> {

    interface Builder {

        fun setOrderId(orderId: Long?): Builder
        /**
         * orderId, withOrderId and phone all delegate to setOrderId, so phone also takes and
         * stores an order id.
         */
        fun orderId(orderId: Long?): Builder = setOrderId(orderId)
        fun withOrderId(orderId: Long?): Builder = setOrderId(orderId)
        fun phone(orderId: Long?): Builder = setOrderId(orderId)
        fun build(): CallsComponent
    }
}
