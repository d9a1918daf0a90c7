/*
 * Holds the logic of the address picker: it sends nearest-address and text searches over the
 * socket requests and receives their answers as bus events. Results reach the view through two
 * replaying shared flows: one carries the found address list and one carries the currently
 * selected address. When a nearest-address answer is empty, it falls back to reverse geocoding the
 * last requested point through AddressResolver. Confirming passes the selected address to the
 * selection listener and, in nearest mode, pops the router. onInit must run for bus events to
 * arrive, and cancelScope undoes that registration.
 */
package app.chooseaddress

import app.driver.settings.AddressResolver
import app.driver.settings.DriverSettings
import app.geo.GeoPoint2
import app.location.LocationController
import app.mvp.BaseController
import app.mvp.router
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Position
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindAddress
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindAddress
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter

/**
 * Интерактор для выбора адреса.
 * Содержит бизнес-логику поиска адресов и геолокации.
 */
class ChooseAddressInteractor(
    private val addresses: List<WS_Address>?,
    private val nearest: Boolean,
    private val selectionListener: AddressSelectionListener,
    private val backListener: BackListener?,
    private val bus: HiveBus,
    private val locationMonitor: LocationController,
    private val settingsDriver: DriverSettings,
    private val loginHelper: CentralLoginHelper
) : BaseController(), ChooseAddressPresenter {

    interface AddressSelectionListener {
        fun onAddressSelected(address: WS_Address)
    }

    interface BackListener {
        fun onBack()
    }


    /**
     * Set only by requestNearestAddresses. It is the point used for reverse geocoding when the
     * nearest search returns nothing.
     */
    private var lastPosition: GeoPoint2? = null

    /**
     * replay = 1 lets a view that subscribes late still get the latest search result list.
     */
    private val _addresses = MutableSharedFlow<List<WS_Address>>(
        replay = 1,
        extraBufferCapacity = 1
    )

    /**
     * Holds at most one replayed value; onAddressConfirmed reads it from replayCache, so this is
     * the single source of the current selection.
     */
    private val _selectedAddress = MutableSharedFlow<WS_Address>(
        replay = 1,
        extraBufferCapacity = 1
    )

    override fun onInit() {
        // Регистрация для получения событий из шины
        bus.register(this)
    }

    /**
     * Unregisters from the bus before the parent cancels the scope, so no event handler launches
     * into a cancelled scope.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun getMapTilesUrl(): String? {
        // Only the exact name "OSM" selects OSM tiles; every other map name, including an empty
        // one, uses the 2GIS tiles URL.
        return when (settingsDriver.selectedMapName) {
            "OSM" -> loginHelper.osmTilesUrl
            else -> loginHelper.get2GisTilesUrl()
        }
    }

    /**
     * Отмена выбора — вернуться назад.
     */
    override fun onCancel() {
        backListener?.onBack()
        // The back listener is told first, then this screen's router is popped.
        Navigation.instance.popRouter((router as ChooseAddressRouter), true)
    }

    /**
     * Запомнить координаты и найти ближайший адрес.
     * @param latitude Широта
     * @param longitude Долгота
     */
    override fun requestNearestAddresses(latitude: Double, longitude: Double) {
        // Recorded before the request so the reverse-geocoding fallback in onBusAddressFindNearest
        // can use this point.
        lastPosition = GeoPoint2(latitude, longitude, null, null)
        WSAddressFindNearest.request(latitude, longitude)
    }

    /**
     * Поиск адреса по строке.
     * @param query Строка поиска
     */
    override fun searchAddress(query: String) {
        // The search is sent with the driver's last known location, or with no location when none
        // is known yet.
        val position = locationMonitor.lastLocation
        val userLocation = if (position != null) {
            WS_Position(position.latitude, position.longitude)
        } else {
            null
        }
        WSAddressFindAddress.request(query, userLocation)
    }

    /**
     * Подтвердить выбранный адрес.
     */
    override fun onAddressConfirmed() {

        // Does nothing until some address has been selected, whether by the user or by the nearest
        // or geocoding results.
        val replay = _selectedAddress.replayCache.firstOrNull()
        if (replay == null) return

        // Вызвать callback
        selectionListener.onAddressSelected(replay)

        // Закрыть экран выбора адреса, если требуется
        if (nearest) {
            // Outside nearest mode the screen stays open after confirmation; the listener still
            // gets the address.
            val router = router as ChooseAddressRouter
            Navigation.instance.popRouter(router, true)
        }
    }

    /**
     * Выбрать адрес из списка.
     * @param address Выбранный адрес
     */
    override fun selectAddress(address: WS_Address) {
        // tryEmit does not suspend; it relies on the extra buffer slot and replaces the replayed
        // selection.
        _selectedAddress.tryEmit(address)
    }

    fun observeAddresses(): SharedFlow<List<WS_Address>> {
        return _addresses
    }

    fun observeSelectedAddress(): SharedFlow<WS_Address> {
        return _selectedAddress
    }

    override fun getAddressesFlow(): Flow<List<WS_Address>> {
        return _addresses
    }

    override fun getSelectedAddressFlow(): Flow<WS_Address> {
        return _selectedAddress
    }

    override fun getAddresses(): List<WS_Address>? {
        return addresses
    }

    /**
     * Получить текущую позицию.
     */
    override fun getCurrentPosition(): GeoPoint2? {
        // Prefers marker and falls back to userMarker; it returns null when both are null.
        return locationMonitor.marker ?: locationMonitor.userMarker
    }

    override fun getMapName(): String {
        return settingsDriver.selectedMapName
    }

    // ==================== Bus Events ====================

    @Subscribe
    fun onBusAddressFindAddress(event: BusAddressFindAddress) {
        scope.launch {
            val list = event.result
            // Null or empty results are ignored, so the previously shown list and its replayed
            // value stay in place.
            if (!list.isNullOrEmpty()) {
                _addresses.emit(list)
            }
        }
    }

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        scope.launch {
            val arr = event.result
            // Only the first result is used. For example, [A, B] selects A, and an empty or null
            // result triggers reverse geocoding.
            val nearestAddress = if (!arr.isNullOrEmpty()) {
                arr[0]
            } else {
                null
            }
            if (nearestAddress != null) {
                scope.launch {
                    _selectedAddress.emit(nearestAddress)
                }
            }else {

                // Если нет адреса — получить его через reverse geocoding
                val position = lastPosition ?: return@launch

                // ChooseAddressListener receives the resolved address and emits it into the
                // selected-address flow.
                val resolver = AddressResolver.create(ChooseAddressListener(this@ChooseAddressInteractor))
                resolver.setLocation(position.latitude, position.longitude)
            }
        }
    }


}
