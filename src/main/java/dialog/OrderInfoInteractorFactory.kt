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
    private val orderIdProvider: i.a<Long>,
    private val driverDataProvider: i.a<DriverState>,
    private val locationMonitorProvider: i.a<LocationController>,
    private val configProvider: i.a<AppConfig>,
    private val busProvider: i.a<HiveBus>,
) : g.b_2<OrderInfoInteractor> {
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
            orderIdProvider: i.a<Long>,
            driverDataProvider: i.a<DriverState>,
            locationMonitorProvider: i.a<LocationController>,
            configProvider: i.a<AppConfig>,
            busProvider: i.a<HiveBus>,
        ): OrderInfoInteractorFactory {
            return OrderInfoInteractorFactory(component, orderIdProvider, driverDataProvider, locationMonitorProvider, configProvider, busProvider)
        }
    }
}
