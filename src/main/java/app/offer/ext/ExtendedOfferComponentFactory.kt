package app.offer.ext

import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.location.LocationController
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ExtendedOfferComponentFactory(
    private val module: UiStability,
    private val driverId: i.a<Long>,
    private val driverData: i.a<DriverState>,
    private val config: i.a<AppConfig>,
    private val settingsDriver: i.a<DriverSettings>,
    private val locationMonitor: i.a<LocationController>,
    private val apiProvider: i.a<ApiProvider>,
    private val bus: i.a<HiveBus>
) : g.b_2 {

    /**
     * Providers are resolved inline, in argument order. Only centralLoginHelper comes from
     * ApiProvider, and no SoundPlayer is passed, unlike in OfferComponentFactory.
     */
    override fun get(): Any = QuanetroHiveInteractor(
        driverId.get(),
        driverData.get(),
        config.get(),
        settingsDriver.get(),
        locationMonitor.get(),
        apiProvider.get().centralLoginHelper,

        bus.get()
    )
}
