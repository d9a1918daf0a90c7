/*
 * Builds OrderRoutePresenter instances from providers: every get call reads each provider anew and
 * constructs a new presenter, taking only centralLoginHelper from the ApiProvider. The static
 * create method builds the factory from the same arguments as the constructor.
 */
package app.orderroute

import app.common.AppConfig
import app.di2.InstanceProvider
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.location.LocationController
import app.provider.Provider2
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OrderRoutePresenterFactory(
    private val module: OrderRouteModule,
    private val orderId: Provider2<Long>,
    private val bus: Provider2<HiveBus>,
    private val driverData: Provider2<DriverState>,
    private val config: Provider2<AppConfig>,
    private val locationMonitor: Provider2<LocationController>,
    private val settingsDriver: Provider2<DriverSettings>,
    private val apiProvider: Provider2<ApiProvider>
) : InstanceProvider<OrderRoutePresenter> {

    companion object {
        /**
         * JvmStatic lets Java code call create directly on the class rather than through
         * Companion.
         */
        @JvmStatic
        fun create(
            module: OrderRouteModule,
            orderId: Provider2<Long>,
            bus: Provider2<HiveBus>,
            driverData: Provider2<DriverState>,
            config: Provider2<AppConfig>,
            locationMonitor: Provider2<LocationController>,
            settingsDriver: Provider2<DriverSettings>,
            apiProvider: Provider2<ApiProvider>
        ): OrderRoutePresenterFactory {
            return OrderRoutePresenterFactory(
                module, orderId, bus, driverData, config, locationMonitor, settingsDriver, apiProvider
            )
        }
    }

    /**
     * Provider values are passed in the order of the presenter's constructor parameters, and the
     * order id read here stays fixed for that presenter.
     */
    override fun get(): OrderRoutePresenter {
        return OrderRoutePresenter(
            orderId.get(),
            bus.get(),
            driverData.get(),
            config.get(),
            locationMonitor.get(),
            settingsDriver.get(),
            apiProvider.get().centralLoginHelper
        )
    }
}
