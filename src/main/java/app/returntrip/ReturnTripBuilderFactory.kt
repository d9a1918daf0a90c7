/*
 * Creates a ReturnTripPresenter on every get call from the trip type, driver state and event bus
 * supplied by its providers.
 */
package app.returntrip

import app.di2.InstanceProvider
import app.driver.settings.DriverState
import app.inject.Provider2
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ReturnTripBuilderFactory(
    private val factoryRoot: TariffSettings,
    private val tripTypeProvider: Provider2<Byte>,
    private val driverDataProvider: Provider2<DriverState>,
    private val busProvider: Provider2<HiveBus>
) : InstanceProvider<ReturnTripPresenter> {
    override fun get(): ReturnTripPresenter {
        // Each provider is queried on every call, so each new presenter gets the values current at
        // that moment rather than at factory construction.
        val tripType = tripTypeProvider.get()
        val driverData = driverDataProvider.get()
        val bus = busProvider.get()
        return ReturnTripPresenter(tripType, driverData, bus)
    }
}
