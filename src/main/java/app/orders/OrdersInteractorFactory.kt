/*
 * Builds an OrdersInteractor from a module object and seven providers. On every call, get asks
 * each provider for a value and requires the module and each value to be non-null. It then takes
 * the central login helper from the API object and passes everything to the constructor. create
 * only forwards its arguments to the constructor.
 */
package app.orders

import app.di2.InstanceProvider
import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.inject.Provider2
import app.location.LocationController
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OrdersInteractorFactory(
    private val module: OrdersStability?,
    private val countProvider: Provider2<Int?>?,
    private val driverDataProvider: Provider2<DriverState?>?,
    private val busProvider: Provider2<HiveBus?>?,
    private val settingsProvider: Provider2<DriverSettings?>?,
    private val configProvider: Provider2<AppConfig?>?,
    private val apiProvider: Provider2<ApiProvider?>?,
    private val locationMonitorProvider: Provider2<LocationController?>?
) : InstanceProvider<OrdersInteractor?> {

    override fun get(): OrdersInteractor {
        // count is unwrapped at once, so a null count provider or a null count throws a
        // NullPointerException before any other provider is asked.
        val count = countProvider!!.get()!!
        // The other values stay nullable until the constructor call, so every provider is queried
        // before a null among them fails.
        val driverData = driverDataProvider!!.get()
        val bus = busProvider!!.get()
        val settings = settingsProvider!!.get()
        val config = configProvider!!.get()
        val api = apiProvider!!.get()
        val locationMonitor = locationMonitorProvider!!.get()
        // module is not used beyond this check; a null module throws here, after all providers
        // have been queried.
        Objects.requireNonNull(module)
        // A null API object fails here, before the !! checks on driverData, bus, settings, config
        // and the location controller.
        val centralLoginHelper: CentralLoginHelper = api!!.getCentralLoginHelper()
        return OrdersInteractor(
            count,
            driverData!!,
            bus!!,
            settings!!,
            config!!,
            centralLoginHelper,
            locationMonitor!!
        )
    }

    companion object {
        @JvmStatic
        fun create(
            module: OrdersStability?,
            countProvider: Provider2<Int?>?,
            driverDataProvider: Provider2<DriverState?>?,
            busProvider: Provider2<HiveBus?>?,
            settingsProvider: Provider2<DriverSettings?>?,
            configProvider: Provider2<AppConfig?>?,
            apiProvider: Provider2<ApiProvider?>?,
            locationMonitorProvider: Provider2<LocationController?>?
        ): OrdersInteractorFactory {
            return OrdersInteractorFactory(
                module,
                countProvider,
                driverDataProvider,
                busProvider,
                settingsProvider,
                configProvider,
                apiProvider,
                locationMonitorProvider
            )
        }
    }
}
