/*
 * Builds an OrderWorkInteractor on each get call. It reads eight providers and derives a login
 * helper from the ApiProvider. The companion create method takes the same arguments as the
 * constructor and passes them through unchanged.
 */
package app.orderwork

import app.common.AppConfig
import app.di2.InstanceProvider
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.location.LocationController
import app.sound2.SoundPlayer
import inject.Provider2
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class SessionPresenterFactory(
    private val module: SessionModule,

    private val driverIdProvider: Provider2<Long>,
    private val driverDataProvider: Provider2<DriverState>,
    private val settingsDriverProvider: Provider2<DriverSettings>,
    private val configProvider: Provider2<AppConfig>,
    private val locationMonitorProvider: Provider2<LocationController>,
    private val apiProviderSource: Provider2<ApiProvider>,
    private val soundPlayerProvider: Provider2<SoundPlayer>,
    private val busProvider: Provider2<HiveBus>
) : InstanceProvider<OrderWorkInteractor> {
    /**
     * Every provider is queried again on each call. Whether two interactors share instances
     * depends on what those providers return.
     */
    override fun get(): OrderWorkInteractor {

        val driverId = driverIdProvider.get()
        val driverData = driverDataProvider.get()
        val settingsDriver = settingsDriverProvider.get()
        val config = configProvider.get()
        val locationMonitor = locationMonitorProvider.get()
        val apiProvider = apiProviderSource.get()
        val soundPlayer = soundPlayerProvider.get()
        val bus = busProvider.get()
        // The interactor never receives the ApiProvider itself, only the helper returned by
        // getCentralLoginHelper.
        val centralLoginHelper = apiProvider.getCentralLoginHelper()

        // The arguments are positional, so their order must follow the OrderWorkInteractor
        // constructor. The helper goes sixth, in the slot where the ApiProvider's position would
        // otherwise fall.
        return OrderWorkInteractor(
            driverId,
            driverData,
            settingsDriver,
            config,
            locationMonitor,
            centralLoginHelper,
            soundPlayer,
            bus
        )
    }

    companion object {
        @JvmStatic
        fun create(
            module: SessionModule, driverIdProvider: Provider2<Long>,
            driverDataProvider: Provider2<DriverState>,
            settingsDriverProvider: Provider2<DriverSettings>,
            configProvider: Provider2<AppConfig>,
            locationMonitorProvider: Provider2<LocationController>,
            apiProviderSource: Provider2<ApiProvider>,
            soundPlayerProvider: Provider2<SoundPlayer>,
            busProvider: Provider2<HiveBus>
        ): SessionPresenterFactory {
            // The arguments are forwarded in the constructor's order, with no checks or wrapping.
            return SessionPresenterFactory(
                module,
                driverIdProvider,
                driverDataProvider,
                settingsDriverProvider,
                configProvider,
                locationMonitorProvider,
                apiProviderSource,
                soundPlayerProvider,
                busProvider
            )
        }
    }
}
