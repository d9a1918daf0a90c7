/*
 * Builds a QuanetroInteractor on demand. Each get call reads every dependency from its provider at
 * that moment and constructs a new interactor, so the values used are whatever the providers
 * return at that time. The central login helper is not provided directly; get takes it from the
 * ApiProvider. create is a shortcut that passes the same arguments to the constructor.
 */
package app.quanetro

import app.common.AppConfig
import app.di2.InstanceProvider
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.location.LocationController
import inject.Provider2
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class QuanetroInteractorFactory(
    private val owner: QuanetroMarker,
    private val orderId: Provider2<Long>,
    private val driverData: Provider2<DriverState>,
    private val config: Provider2<AppConfig>,
    private val settingsDriver: Provider2<DriverSettings>,
    private val locationMonitor: Provider2<LocationController>,
    private val apiProvider: Provider2<ApiProvider>,
    private val bus: Provider2<HiveBus>
) : InstanceProvider<Any> {
    override fun get(): Any {
        return QuanetroInteractor(this.orderId.get(), this.driverData.get(), this.config.get(), this.settingsDriver.get(), this.locationMonitor.get(), this.apiProvider.get().getCentralLoginHelper(), this.bus.get())
    }
    companion object {
        fun create(
            owner: QuanetroMarker, 
            orderId: Provider2<Long>,
            driverData: Provider2<DriverState>,
            config: Provider2<AppConfig>,
            settingsDriver: Provider2<DriverSettings>,
            locationMonitor: Provider2<LocationController>,
            apiProvider: Provider2<ApiProvider>,
            bus: Provider2<HiveBus>
        ): QuanetroInteractorFactory {
            return QuanetroInteractorFactory(owner, orderId, driverData, config, settingsDriver, locationMonitor, apiProvider, bus)
        }
    }
}
