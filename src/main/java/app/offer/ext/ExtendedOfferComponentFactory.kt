/*
 * Builds a new QuanetroHiveInteractor for dependency injection on each get() call, reading every
 * dependency from its Provider at that moment.
 */
package app.offer.ext

import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.location.LocationController
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ExtendedOfferComponentFactory(
    private val module: UiStability,
    private val driverId: javax.inject.Provider<Long>,
    private val driverData: javax.inject.Provider<DriverState>,
    private val config: javax.inject.Provider<AppConfig>,
    private val settingsDriver: javax.inject.Provider<DriverSettings>,
    private val locationMonitor: javax.inject.Provider<LocationController>,
    private val apiProvider: javax.inject.Provider<ApiProvider>,
    private val bus: javax.inject.Provider<HiveBus>
) : dagger.internal.Factory<QuanetroHiveInteractor> {

    /**
     * Providers are read in argument order, and from the ApiProvider only centralLoginHelper is
     * passed; unlike OfferComponentFactory, no sound player is supplied.
     */
    override fun get(): QuanetroHiveInteractor = QuanetroHiveInteractor(
        driverId.get(),
        driverData.get(),
        config.get(),
        settingsDriver.get(),
        locationMonitor.get(),
        apiProvider.get().centralLoginHelper,

        bus.get()
    )
}
