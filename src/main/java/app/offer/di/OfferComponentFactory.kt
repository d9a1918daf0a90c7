/*
 * Builds a fresh OfferInteractor for dependency injection each time get() runs, pulling every
 * dependency from its Provider and passing the results to the constructor.
 */
package app.offer.di

import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.location.LocationController
import app.sound2.SoundPlayer
import app.stands.TariffSettings
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OfferComponentFactory(
    private val module: TariffSettings,
    private val driverId: javax.inject.Provider<Long>,
    private val driverData: javax.inject.Provider<DriverState>,
    private val config: javax.inject.Provider<AppConfig>,
    private val settingsDriver: javax.inject.Provider<DriverSettings>,
    private val apiProvider: javax.inject.Provider<ApiProvider>,
    private val soundPlayer: javax.inject.Provider<SoundPlayer>,
    private val locationMonitor: javax.inject.Provider<LocationController>,
    private val bus: javax.inject.Provider<HiveBus>
) : dagger.internal.Factory<OfferInteractor> {

    override fun get(): OfferInteractor {
        // Providers are queried in constructor order, before the interactor is built
        val driverId = driverId.get()
        val driverData = driverData.get()
        val config = config.get()
        val settingsDriver = settingsDriver.get()
        // Only the centralLoginHelper of this ApiProvider reaches the interactor; the ApiProvider
        // itself is not kept.
        val apiProvider = apiProvider.get()
        val soundPlayer = soundPlayer.get()
        val locationMonitor = locationMonitor.get()
        val bus = bus.get()
        // The constructor order differs from the fetch order: soundPlayer, then bus, then
        // locationMonitor come last, so keep the argument positions matched to OfferInteractor's
        // parameters when editing.
        return OfferInteractor(
            driverId,
            driverData,
            config,
            settingsDriver,
            apiProvider.centralLoginHelper,

            soundPlayer,
            bus,
            locationMonitor
        )
    }
}
