/*
 * Assembles the address editor component. The Builder collects the pickup-modifiable flag, the
 * route addresses and a listener, and build() hands them with the app component to the private
 * constructor. The constructor makes the interactor at once, and builder2 gives a new map picker
 * scope builder on the same app each time it is called. The addresses list is stored as passed,
 * not copied.
 */
package briberen

import app.chooseaddress.ChooseAddressBuilder
import app.chooseaddress.ChooseAddressScopeImpl
import app.component.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import javax.inject.Provider

/**
 * The address editor's component: one interactor for the given route, flag and listener; it hands
 * the map picker's builder to the editor.
 */
class BribeRenComponentImpl private constructor(
    private val app: AppComponent,
    editable: Boolean,
    addresses: ArrayList<WS_Address>,
    listener: BribeRenInteractor.Listener
) : BribeRen {

    /**
     * get() runs once, when the component is made, so component keeps returning that single
     * interactor for the component's lifetime.
     */
    override val component: BribeRenInteractor = BribeRenInteractorFactory.create(
        BribeRenModule(), Provider { editable }, Provider { addresses }, Provider { listener },
        Provider { app.getLocationController() }, Provider { app.getBus() }
    ).get()

    override fun builder2(): ChooseAddressBuilder.ChooseAddressScope.Builder = ChooseAddressScopeImpl.Builder(app)

    class Builder(private val app: AppComponent) : BribeRen.Builder {
        private var editable = false
        private var addresses = ArrayList<WS_Address>()
        private var listener: BribeRenInteractor.Listener? = null

        override fun pickupModifiable(editable: Boolean): BribeRen.Builder = apply { this.editable = editable }

        override fun addresses(addresses: ArrayList<WS_Address>): BribeRen.Builder = apply { this.addresses = addresses }

        override fun listener(listener: BribeRenInteractor.Listener): BribeRen.Builder = apply { this.listener = listener }

        // Set listener before build: if it is missing, the !! throws NullPointerException. Unset
        // editable defaults to false and unset addresses to a new empty list.
        override fun build(): BribeRen = BribeRenComponentImpl(app, editable, addresses, listener!!)
    }
}
