/*
 * Builds an OrderTracker or a RideTracker from four injected providers, chosen by providerId, and
 * creates a new object on every get() call. Both branches read the same four provider fields, but
 * each branch casts their values to different types. The providers wired into a factory must
 * therefore match the providerId it is given.
 */
package app.di3

import android.content.Context
import app.collections.OrderTracker
import app.collections.RideTracker
import app.common.AppConfig
import app.di.Provider2
import app.di2.InstanceProvider
import app.driver.settings.DriverState
import app.location.LocationController
import app.storage.GpsDatabase
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class DriverProviderFactory(
    private val module: DriverModule,
    private val driverDataProvider: Provider2<Any>,
    private val configProvider: Provider2<Any>,
    private val locationMonitorProvider: Provider2<Any>,
    private val busProvider: Provider2<Any>,
    val providerId: Int
) : InstanceProvider<Any> {

    /**
     * providerId 0 builds OrderTracker; every other value, e.g. 1 or 4, builds RideTracker.
     */
    override fun get() = when (providerId) {
        0 -> {
            val driverState = driverDataProvider.get() as DriverState
            val config = configProvider.get() as AppConfig
            val locationMonitor = locationMonitorProvider.get() as LocationController
            val bus = busProvider.get() as HiveBus
            Objects.requireNonNull(module)
            OrderTracker(driverState, config, locationMonitor, bus)
        }
        else -> {
            // Here the four providers must yield, in order, a Context, a DriverState, a
            // GpsDatabase and an ApiProvider; any other type throws ClassCastException.
            val context = driverDataProvider.get() as Context
            val driverState = configProvider.get() as DriverState
            val database = locationMonitorProvider.get() as GpsDatabase
            val apiProvider = busProvider.get() as ApiProvider
            Objects.requireNonNull(module)
            RideTracker(context, driverState, database, apiProvider)
        }
    }
}
