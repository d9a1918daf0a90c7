/*
 * Builds an OrderFinishInteractor on demand for one trip. Each get() call reads the trip id and
 * five other dependencies from their providers and passes them to the interactor. The static
 * create factory forwards its arguments to the constructor unchanged.
 */
package app.trip

import app.collections.OrderTracker
import app.common.AppConfig
import app.common.BooleanStateHolder
import app.di2.InstanceProvider
import app.driver.settings.DriverState
import app.inject.Provider2
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class TripComponentProvider(
	private val module: TripModule,
	private val tripIdProvider: Provider2<Long>,
	private val driverDataProvider: Provider2<DriverState>,
	private val configProvider: Provider2<AppConfig>,
	private val monitorProvider: Provider2<OrderTracker>,
	private val appStateProvider: Provider2<BooleanStateHolder>,
	private val hiveBusProvider: Provider2<HiveBus>,
) : InstanceProvider<OrderFinishInteractor> {
	override fun get(): OrderFinishInteractor {
		// The id comes from a provider too, so each get() uses whatever id it yields at that
		// moment.
		val tripId = tripIdProvider.get()
		val driverData = driverDataProvider.get()
		val config = configProvider.get()
		val monitor = monitorProvider.get()
		val appState = appStateProvider.get()
		val bus = hiveBusProvider.get()
		// The tracker is passed before the config, unlike the field order above; the constructor's
		// parameter order is what governs here.
		return OrderFinishInteractor(tripId, driverData, monitor, config, appState, bus)
	}

	companion object {
		@JvmStatic
		fun create(
			module: TripModule,
			tripIdProvider: Provider2<Long>,
			driverDataProvider: Provider2<DriverState>,
			configProvider: Provider2<AppConfig>,
			monitorProvider: Provider2<OrderTracker>,
			appStateProvider: Provider2<BooleanStateHolder>,
			hiveBusProvider: Provider2<HiveBus>,
		): TripComponentProvider {
			return TripComponentProvider(module,
				tripIdProvider,
				driverDataProvider,
				configProvider,
				monitorProvider,
				appStateProvider,
				hiveBusProvider)
		}
	}
}
