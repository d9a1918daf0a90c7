/*
 * Creates ChooseAddressInteractor instances from injected providers. Each call to get reads every
 * provider again and builds a new interactor; nothing is cached between calls. The login helper is
 * not provided directly; it is taken from the ApiProvider at creation time. create is a static
 * entry point that only forwards its arguments to the constructor.
 */
package app.chooseaddress

import app.chooseaddress.ChooseAddressBuilder.ChooseAddressComponent
import app.di2.InstanceProvider
import app.driver.settings.DriverSettings
import app.location.LocationController
import app.provider.Provider2
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ChooseAddressInteractor_Factory(
    private val builder: ChooseAddressComponent,
    private val addresses: Provider2<List<WS_Address>?>,
    private val nearest: Provider2<Boolean>,
    private val successCallback: Provider2<ChooseAddressInteractor.AddressSelectionListener>,
    private val backListener: Provider2<ChooseAddressInteractor.BackListener?>,
    private val bus: Provider2<HiveBus>,
    private val locationMonitor: Provider2<LocationController>,
    private val settingsDriver: Provider2<DriverSettings>,
    private val apiProvider: Provider2<ApiProvider>
) : InstanceProvider<ChooseAddressInteractor> {
    /**
     * Provider values are resolved in argument order at each call. A nullable provider may yield
     * null addresses or a null back listener, and the interactor accepts both.
     */
    override fun get(): ChooseAddressInteractor {
        return builder.run {
            ChooseAddressInteractor(
                addresses = addresses.get(),
                nearest = nearest.get(),
                selectionListener = successCallback.get(),
                backListener = backListener.get(),
                bus = bus.get(),
                locationMonitor = locationMonitor.get(),
                settingsDriver = settingsDriver.get(),
                loginHelper = apiProvider.get().getCentralLoginHelper()
            )
        }
    }

    companion object {
        @JvmStatic
        fun create(
            builder: ChooseAddressComponent,
            addresses: Provider2<List<WS_Address>?>,
            nearest: Provider2<Boolean>,
            successCallback: Provider2<ChooseAddressInteractor.AddressSelectionListener>,
            backListener: Provider2<ChooseAddressInteractor.BackListener?>,
            bus: Provider2<HiveBus>,
            locationMonitor: Provider2<LocationController>,
            settingsDriver: Provider2<DriverSettings>,
            apiProvider: Provider2<ApiProvider>
        ): ChooseAddressInteractor_Factory {
            return ChooseAddressInteractor_Factory(
                builder,
                addresses,
                nearest,
                successCallback,
                backListener,
                bus,
                locationMonitor,
                settingsDriver,
                apiProvider
            )
        }

    }
}
