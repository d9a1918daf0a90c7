/*
 * Keeps the screen's address list in a state flow, seeded from the constructor list, and changes
 * it on removal, map selection and nearest-address lookup. onInit registers on the event bus and,
 * when the list starts empty, asks the server for the address nearest the current marker. The
 * reply arrives in onBusAddressFindNearest, which falls back to a local AddressResolver lookup.
 * cancelScope unregisters from the bus. Each edit copies the list, changes the copy and assigns it
 * from a coroutine in scope, so observers receive a new list.
 */
package briberen

import app.chooseaddress.ChooseAddressBuilder
import app.chooseaddress.ChooseAddressInteractor
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import app.driver.settings.AddressResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.location.LocationController
import app.mvp.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import app.toast.ToastHelper

class BribeRenInteractor(
    override val editable: Boolean,
    addresses: ArrayList<WS_Address>,
    private val listener: Listener,
    private val locationMonitor: LocationController,
    private val bus: HiveBus
) : BaseController(), BribeRenPresenter, ChooseAddressInteractor.AddressSelectionListener {

    interface Listener {
        fun close()
        fun saveAddresses(addresses: List<WS_Address>)
    }

    private val bribeRenRouter: BribeRenRouter by lazy {
        getRouter() as BribeRenRouter
    }

    /**
     * Copied into a new list so later changes to the constructor's ArrayList don't reach the flow.
     */
    override val editedAddresses: MutableStateFlow<List<WS_Address>> = MutableStateFlow(mutableListOf<WS_Address>().apply {
        addAll(addresses)
    })

    override fun onInit() {
        bus.register(this)
        // Only an empty starting list triggers a lookup, and with no marker nothing is requested.
        if(editedAddresses.value.isEmpty()) {
            locationMonitor.marker?.run {
                WSAddressFindNearest.request(latitude, longitude)
            }
        }
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    /**
     * removeAt throws for an index outside 0..size-1; removing index 1 from [A, B, C] publishes
     * [A, C].
     */
    override fun removeAddresses(index: Int) {
        (editedAddresses.value.toMutableList()).apply {
            removeAt(index)
            scope.launch {
                editedAddresses.value = this@apply
            }
        }
    }

    override fun openMap() {
        Navigation.instance.pushRouter(ChooseAddressBuilder().createRouter(
            builder = bribeRenRouter.component as BribeRen,
            addresses = editedAddresses.value,
            listener = this
        ), false)
    }

    override fun onBackPressed() {
        listener.close()
    }

    override fun onDone() {
        // An empty list is never saved; the user sees an error toast instead.
        if (editedAddresses.value.isEmpty()) {
            ToastHelper.show(Navigation.instance, R.string.error_gecode_adress, 0)
        } else listener.saveAddresses(editedAddresses.value)
    }

    override fun onAddressSelected(address: WS_Address) {
        (editedAddresses.value.toMutableList()).apply {
            add(address)
            scope.launch {
                editedAddresses.value = this@apply
            }
        }
    }

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        (editedAddresses.value.toMutableList()).apply {
            // A non-empty list means addresses are already present, so the server reply is
            // ignored.
            if (isNotEmpty()) {
                return
            }
            val nearest = event.result
            if (nearest == null || nearest.isEmpty() || nearest[0] == null) {
                // No nearest address from the server: resolve the current location instead
                locationMonitor.marker?.let { locationMarker ->
                    val curAddressListener = AddressResolver.create(
                        NearestAddressCallback(this, this@BribeRenInteractor)
                    )
                    // The callback receives this same empty copy and publishes it only if it is
                    // still empty when the address resolves.
                    curAddressListener.setLocation(locationMarker.latitude, locationMarker.longitude)
                }
                return
            }
            // Only the first result is used; the isEmpty check runs on the local copy.
            nearest[0]?.let { address ->
                if (isEmpty()) {
                    add(address)
                    scope.launch {
                        editedAddresses.value = this@apply
                    }
                }
            }
        }
    }
}
