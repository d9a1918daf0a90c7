/*
 * Each setter returns the builder for chaining, and each with-prefixed default only forwards to
 * the matching setter.
 */
package app.address

import app.mvp.ComponentProvider

interface ValidateAddressComponent : ComponentProvider<ValidateAddressInteractor> {

    interface Builder {
        fun orderId(orderId: Long): Builder
        fun validateOnly(validateOnly: Boolean): Builder
        fun listener(listener: ValidateAddressInteractor.Listener): Builder
        fun build(): ValidateAddressComponent

        fun withOrderId(orderId: Long): Builder = orderId(orderId)
        fun withFlag(validateOnly: Boolean): Builder = validateOnly(validateOnly)
        fun withListener(listener: ValidateAddressInteractor.Listener): Builder = listener(listener)
    }
}
