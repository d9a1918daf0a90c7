package app.offer.di

import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.location.LocationController
import app.sound2.SoundPlayer
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OfferComponentFactory(
    private val module: TariffSettings,
    private val driverId: i.a<Long>,
    private val driverData: i.a<DriverState>,
    private val config: i.a<AppConfig>,
    private val settingsDriver: i.a<DriverSettings>,
    private val apiProvider: i.a<ApiProvider>,
    private val soundPlayer: i.a<SoundPlayer>,
    private val locationMonitor: i.a<LocationController>,
    private val bus: i.a<HiveBus>
) : g.b_2 {

    override fun get(): Any {
        // Providers are queried in constructor order, before the interactor is built
        val driverId = driverId.get()
        val driverData = driverData.get()
        val config = config.get()
        val settingsDriver = settingsDriver.get()
        // Only centralLoginHelper from ApiProvider reaches the interactor.
        val apiProvider = apiProvider.get()
        val soundPlayer = soundPlayer.get()
        val locationMonitor = locationMonitor.get()
        val bus = bus.get()
        // The argument order differs from the fetch order because bus comes before locationMonitor
        // here. Match OfferInteractor's parameter order, not this constructor's.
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
