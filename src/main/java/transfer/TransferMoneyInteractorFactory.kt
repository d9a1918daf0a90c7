/*
 * Creates a fresh TransferMoneyInteractor on every get call. The bus and driver state are taken
 * from their providers at that moment rather than when the factory is built.
 */
package transfer

import app.di.Provider2
import app.di2.InstanceProvider
import app.driver.settings.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class TransferMoneyInteractorFactory(
    component: TariffSettings,
    busProvider: Provider2<HiveBus>,
    driverDataProvider: Provider2<DriverState>
) : InstanceProvider<TransferMoneyInteractor> {
    private val component: TariffSettings
    private val busProvider: Provider2<HiveBus>
    private val driverDataProvider: Provider2<DriverState>
    override fun get(): TransferMoneyInteractor {
        // The providers are queried on each call, so every interactor receives whatever instances
        // they return at that time.
        val bus: HiveBus = busProvider.get()
        val driverData: DriverState = driverDataProvider.get()
        return TransferMoneyInteractor(driverData, bus)
    }

    init {
        this.component = component
        this.busProvider = busProvider
        this.driverDataProvider = driverDataProvider
    }
}
