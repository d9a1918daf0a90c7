/*
 * Creates the address picker interactor through ChooseAddressInteractor_Factory, passing the
 * builder's values and the app's services as Providers. The interactor is made once, in the
 * constructor. The setters return the builder for chaining. nearest defaults to true, addresses
 * and backListener may stay null, and only the success callback is required.
 */
package app.chooseaddress

import app.component.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import javax.inject.Provider

/**
 * The map address picker's component: one interactor for the given addresses and listeners, on
 * the app's bus, location, driver settings and API provider.
 */
class ChooseAddressScopeImpl private constructor(
    app: AppComponent,
    addresses: List<WS_Address>?,
    nearest: Boolean,
    listener: ChooseAddressInteractor.AddressSelectionListener,
    backListener: ChooseAddressInteractor.BackListener?
) : ChooseAddressBuilder.ChooseAddressScope {

    /**
     * Each Provider returns the value captured here, and the app ones read from AppComponent when
     * the factory asks for them.
     */
    override val component: ChooseAddressInteractor = ChooseAddressInteractor_Factory.create(
        ChooseAddressBuilder.ChooseAddressComponent(), Provider { addresses }, Provider { nearest },
        Provider { listener }, Provider { backListener }, Provider { app.getBus() },
        Provider { app.getLocationController() }, Provider { app.getDriverSettings() },
        Provider { app.getApiProvider() }
    ).get()

    class Builder(private val app: AppComponent) : ChooseAddressBuilder.ChooseAddressScope.Builder {
        private var addresses: List<WS_Address>? = null
        private var nearest = true
        private var listener: ChooseAddressInteractor.AddressSelectionListener? = null
        private var backListener: ChooseAddressInteractor.BackListener? = null

        override fun setAddresses(addresses: List<WS_Address>?) = apply { this.addresses = addresses }

        override fun setNearest(isNearest: Boolean) = apply { nearest = isNearest }

        override fun setSuccessCallback(callback: ChooseAddressInteractor.AddressSelectionListener) =
            apply { listener = callback }

        override fun setBackListener(listener: ChooseAddressInteractor.BackListener?) =
            apply { backListener = listener }

        // listener!! throws NullPointerException when setSuccessCallback was never called, while
        // addresses and backListener pass through as null.
        override fun build(): ChooseAddressBuilder.ChooseAddressScope =
            ChooseAddressScopeImpl(app, addresses, nearest, listener!!, backListener)
    }
}
