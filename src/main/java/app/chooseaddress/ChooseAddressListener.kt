/*
 * One object serves two roles, a toolbar left-button listener and an address-resolver callback,
 * and it casts owner differently for each. onClick needs a ChooseAddressView owner and
 * onAddressResolved needs a ChooseAddressInteractor owner; any other owner throws
 * ClassCastException.
 */
package app.chooseaddress

import app.driver.settings.AddressResolver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView

class ChooseAddressListener(val owner: Any): Toolbar.LeftButtonListener, AddressResolver.AddressCallback {
    override fun onClick() {
        (owner as ChooseAddressView).dismissAddressList()
    }

    override fun onAddressResolved(address: WS_Address) {
        (owner as ChooseAddressInteractor).run {
            // The read-only flow is cast back to MutableSharedFlow, and the emit is launched in
            // the interactor's scope.
            scope.launch {
                (observeSelectedAddress() as MutableSharedFlow<WS_Address>).emit(address)
            }
        }

    }
}
