/*
 * Dagger factory that builds a new PritaRexInteractor on each get call, reading driver state, app
 * config and the event bus from their providers at that moment.
 */
package app.pritarex

import app.common.AppConfig
import app.driver.settings.DriverState
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class PritaRexInteractorFactory (
    private val stub: PritaRexStub,
    private val driverDataProvider: Provider<DriverState>,
    private val configProvider: Provider<AppConfig>,
    private val busProvider: Provider<HiveBus>,
) : Factory<PritaRexInteractor> {
    override fun get(): PritaRexInteractor {
        val driverData = driverDataProvider.get()
        val config = configProvider.get()
        val bus = busProvider.get()
        return PritaRexInteractor(driverData, config, bus)
    }
}
