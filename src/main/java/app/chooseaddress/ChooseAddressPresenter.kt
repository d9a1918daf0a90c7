/*
 * Defines the calls the choose-address view makes on its interactor: map setup, nearest and text
 * searches, selection and confirmation, and flows of results and selection.
 */
package app.chooseaddress

import app.geo.GeoPoint2
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

interface ChooseAddressPresenter: InteractorContract {
    fun getCurrentPosition(): GeoPoint2?
    fun requestNearestAddresses(lat: Double, lng: Double)
    fun getMapName(): String
    fun getMapTilesUrl(): String?

    fun onCancel()
    fun searchAddress(query: String)
    fun selectAddress(address: WS_Address)
    fun onAddressConfirmed()

    fun getAddressesFlow(): Flow<List<WS_Address>>
    fun getSelectedAddressFlow(): Flow<WS_Address>
    fun getAddresses(): List<WS_Address>?
}
