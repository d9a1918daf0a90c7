/*
 * Builds a new CallsInteractor on every get call by reading each provider at that moment. The
 * values are passed in the constructor's order. create is a plain static wrapper around the
 * constructor.
 */
package calls

import app.common.AppConfig
import app.di2.InstanceProvider
import app.driver.settings.DriverState
import app.inject.Provider2
import app.location.LocationController
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class CallsInteractorFactory(
    private val module: CallsModule,
    private val orderIdProvider: Provider2<Long?>,
    private val driverDataProvider: Provider2<DriverState>,
    private val locationMonitorProvider: Provider2<LocationController>,
    private val configProvider: Provider2<AppConfig>,
    private val busProvider: Provider2<HiveBus>
) : InstanceProvider<CallsInteractor> {

    /**
     * Nothing is cached, so each call yields a separate interactor that registers on the bus by
     * itself once initialised.
     */
    override fun get(): CallsInteractor {
        val orderId = orderIdProvider.get()
        val driverData = driverDataProvider.get()
        val locationMonitor = locationMonitorProvider.get()
        val config = configProvider.get()
        val bus = busProvider.get()
        // The bus goes second here, unlike the provider order, to match the CallsInteractor
        // constructor.
        return CallsInteractor(orderId, bus, driverData, locationMonitor, config)
    }

    companion object {
        fun create(
            module: CallsModule,
            orderIdProvider: Provider2<Long?>,
            driverDataProvider: Provider2<DriverState>,
            locationMonitorProvider: Provider2<LocationController>,
            configProvider: Provider2<AppConfig>,
            busProvider: Provider2<HiveBus>
        ): CallsInteractorFactory {
            return CallsInteractorFactory(
                module, orderIdProvider, driverDataProvider, locationMonitorProvider,
                configProvider, busProvider
            )
        }
    }
}
