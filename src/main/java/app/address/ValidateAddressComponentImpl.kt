/*
 * Builds one ValidateAddressInteractor from the builder's order id, flag and listener. It passes
 * itself as the interactor's BribeRenBuilderProvider, so the interactor can get an address editor
 * builder on the same AppComponent.
 */
package app.address

import app.component.AppComponent
import briberen.BribeRen
import briberen.BribeRenBuilderProvider
import briberen.BribeRenComponentImpl

/**
 * The address validation screen's component; it also hands out the address editor's builder.
 */
class ValidateAddressComponentImpl private constructor(
    private val app: AppComponent,
    orderId: Long,
    validateOnly: Boolean,
    listener: ValidateAddressInteractor.Listener?
) : ValidateAddressComponent, BribeRenBuilderProvider {

    override val component: ValidateAddressInteractor =
        ValidateAddressInteractor(orderId, validateOnly, listener, this)

    /**
     * Each call makes a new builder on the same AppComponent.
     */
    override fun builder(): BribeRen.Builder = BribeRenComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : ValidateAddressComponent.Builder {
        // An unset value keeps its default: order id 0, validateOnly false, no listener. So build
        // never fails for a setter that was not called.
        private var orderId = 0L
        private var validateOnly = false
        private var listener: ValidateAddressInteractor.Listener? = null

        override fun orderId(orderId: Long): ValidateAddressComponent.Builder = apply { this.orderId = orderId }

        override fun validateOnly(validateOnly: Boolean): ValidateAddressComponent.Builder =
            apply { this.validateOnly = validateOnly }

        override fun listener(listener: ValidateAddressInteractor.Listener): ValidateAddressComponent.Builder =
            apply { this.listener = listener }

        override fun build(): ValidateAddressComponent = ValidateAddressComponentImpl(app, orderId, validateOnly, listener)
    }
}
