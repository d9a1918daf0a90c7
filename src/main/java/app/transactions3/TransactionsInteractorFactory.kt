/*
 * Builds a new TransactionsInteractorImpl on every get call. It asks each of the three providers
 * for its dependency at that moment, not when the factory is created.
 */
package app.transactions3

import app.common.AppConfig
import app.di2.InstanceProvider
import app.inject.Provider2
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class TransactionsInteractorFactory(
    private val module: TransactionsModule,
    private val moneyApiProvider: Provider2<MoneyApi>,
    private val configProvider: Provider2<AppConfig>,
    private val busProvider: Provider2<HiveBus>
) : InstanceProvider<TransactionsInteractorImpl> {

    override fun get(): TransactionsInteractorImpl = TransactionsInteractorImpl(
        moneyApiProvider.get(),
        configProvider.get(),
        busProvider.get()
    )

}
