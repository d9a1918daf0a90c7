/*
 * Receives a locally resolved address and, if the list it was handed is still empty, adds the
 * address and assigns that list to the interactor's flow from the interactor's scope.
 */
package briberen

import app.driver.settings.AddressResolver
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

class NearestAddressCallback(
    private val editedAddresses: MutableList<WS_Address>,
    private val interactor: BribeRenInteractor
) : AddressResolver.AddressCallback {

    override fun onAddressResolved(address: WS_Address) {
        if(editedAddresses.isEmpty()) {
            editedAddresses.add(address)
            interactor.scope.launch {
                interactor.editedAddresses.value = editedAddresses
            }
        }
    }

}
