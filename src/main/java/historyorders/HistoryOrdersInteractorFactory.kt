/*
 * Builds a HistoryOrdersInteractor on each get() call by reading the current value from every
 * provider and passing them to the module. Nothing is cached here, so every call yields a new
 * interactor.
 */
package historyorders

import app.common.AppConfig
import app.di2.InstanceProvider
import inject.Provider2
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

class HistoryOrdersInteractorFactory(

    private val module: HistoryOrdersModule,
    private val startDateProvider: Provider2<LocalDateTime>,
    private val endDateProvider: Provider2<LocalDateTime>,
    private val configProvider: Provider2<AppConfig>,
    private val moneyApiProvider: Provider2<MoneyApi>

) : InstanceProvider<HistoryOrdersInteractor> {
    override fun get(): HistoryOrdersInteractor =
        module.provideInteractor(
            startDateProvider.get(), endDateProvider.get(), configProvider.get(), moneyApiProvider.get()
        )
}
