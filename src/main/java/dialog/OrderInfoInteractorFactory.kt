package dialog

import app.common.AppConfig
import app.driver.settings.DriverState
import app.location.LocationController
import java.util.Objects
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Reads every provider on each get() call, so each call builds a new OrderInfoInteractor from
 * current values.
 */
class OrderInfoInteractorFactory(
    private val component: StabilityHolder,
    private val orderIdProvider: javax.inject.Provider<Long>,
    private val driverDataProvider: javax.inject.Provider<DriverState>,
    private val locationMonitorProvider: javax.inject.Provider<LocationController>,
    private val configProvider: javax.inject.Provider<AppConfig>,
    private val busProvider: javax.inject.Provider<HiveBus>,
) : dagger.internal.Factory<OrderInfoInteractor> {
    override fun get(): OrderInfoInteractor {
        val orderId = orderIdProvider.get()
        val driverData = driverDataProvider.get()
        val locationMonitor = locationMonitorProvider.get()
        val config = configProvider.get()
        val bus = busProvider.get()
        // component is not passed on; this only throws NullPointerException early if it is null.
        Objects.requireNonNull(component)
        return OrderInfoInteractor(
            orderId,
            driverData,
            locationMonitor,
            config,
            bus,
        )
    }

    companion object {
        @JvmStatic
        fun create(
            component: StabilityHolder,
            orderIdProvider: javax.inject.Provider<Long>,
            driverDataProvider: javax.inject.Provider<DriverState>,
            locationMonitorProvider: javax.inject.Provider<LocationController>,
            configProvider: javax.inject.Provider<AppConfig>,
            busProvider: javax.inject.Provider<HiveBus>,
        ): OrderInfoInteractorFactory {
            return OrderInfoInteractorFactory(component, orderIdProvider, driverDataProvider, locationMonitorProvider, configProvider, busProvider)
        }
    }
}
