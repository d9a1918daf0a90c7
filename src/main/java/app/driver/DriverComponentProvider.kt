/*
 * Builds a HomeInteractor on demand from injected providers. Each get() call pulls every
 * dependency from its own provider in turn and passes them straight to the interactor constructor.
 */
package app.driver

import app.common.AppConfig
import app.di3.DriverModule
import app.common.AppInfo
import app.di2.InstanceProvider
import app.driver.settings.DriverState
import app.inject.Provider2
import app.location.LocationController
import app.storage.GpsDatabase
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class DriverComponentProvider(
	private val module: DriverModule,
	private val driverDataProvider: Provider2<DriverState>,
	private val configProvider: Provider2<AppConfig>,
	private val appInfoProvider: Provider2<AppInfo>,
	private val dbHelperProvider: Provider2<GpsDatabase>,
	private val locationMonitorProvider: Provider2<LocationController>,
	private val hiveBusProvider: Provider2<HiveBus>,
) : InstanceProvider<HomeInteractor> {
	/**
	 * Nothing is cached here, so whether two calls share dependencies is decided by each
	 * Provider2.
	 */
	override fun get(): HomeInteractor {
		val driverData = driverDataProvider.get()
		val config = configProvider.get()
		val appInfo = appInfoProvider.get()
		val dbHelper = dbHelperProvider.get()
		val locationMonitor = locationMonitorProvider.get()
		val bus = hiveBusProvider.get()
		// The arguments follow the HomeInteractor constructor's parameter order, which here
		// matches the field order.
		return HomeInteractor(driverData, config, appInfo, dbHelper, locationMonitor, bus)
	}
}
