/*
 * Creates a StandsInteractor from the driver state and bus providers. The module is only checked
 * for null, and a null provider or a null provided value throws a NullPointerException.
 */
package app.stands

import app.di2.InstanceProvider
import app.driver.settings.DriverState
import app.inject.Provider2
import java.util.Objects
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class StandsInteractorFactory(
    private val module: TariffSettings?,
    private val driverDataProvider: Provider2<DriverState?>?,
    private val busProvider: Provider2<HiveBus?>?
) : InstanceProvider<StandsInteractor?> {

    override fun get(): StandsInteractor {
        val driverData = driverDataProvider!!.get()
        val bus = busProvider!!.get()
        Objects.requireNonNull(module)
        return StandsInteractor(driverData!!, bus!!)
    }
}
