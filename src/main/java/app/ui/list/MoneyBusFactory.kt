/*
 * Builds a new MoneyInteractor on every get call from the MoneyApi, AppConfig and HiveBus that its
 * providers return.
 */
package app.ui.list

import app.common.AppConfig
import app.di2.InstanceProvider
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import java.util.Objects

class MoneyBusFactory(
    private val module: MoneyModule,
    private val moneyApi: Provider<MoneyApi>,
    private val config: Provider<AppConfig>,
    private val bus: Provider<HiveBus>,
): InstanceProvider<MoneyInteractor> {

    override fun get(): MoneyInteractor {
        val moneyApi = moneyApi.get()
        val config = config.get()
        val bus = bus.get()
        // The module is only null-checked, not passed into the interactor.
        Objects.requireNonNull(module)
        return MoneyInteractor(
            moneyApi,
            config,
            bus
        )
    }

}
