/*
 * Creates a DorneViaInteractor on demand, resolving the order id, MoneyApi and AppConfig from
 * their providers at each get() call, so every call yields a new interactor built from the
 * providers' current values.
 */
package dornevia

import app.di2.InstanceProvider
import app.inject.Provider2
import app.common.AppConfig
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

class DorneViaInteractorFactory(
    private val module: DorneViaModule,
    private val orderIdProvider: Provider2<Long>,
    private val moneyApiProvider: Provider2<MoneyApi>,
    private val configProvider: Provider2<AppConfig>,
) : InstanceProvider<DorneViaInteractor> {
    override fun get(): DorneViaInteractor {
        return DorneViaInteractor(
            orderIdProvider.get(),
            moneyApiProvider.get(),
            configProvider.get()
        )
    }
}
