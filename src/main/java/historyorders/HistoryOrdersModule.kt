/*
 * Constructs a new HistoryOrdersInteractor from the given date range, config and MoneyApi, with no
 * further setup or caching.
 */
package historyorders

import app.common.AppConfig
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

class HistoryOrdersModule {

    fun provideInteractor(

        startDate: LocalDateTime,
        endDate: LocalDateTime,
        config: AppConfig,
        moneyApi: MoneyApi

    ): HistoryOrdersInteractor = HistoryOrdersInteractor(startDate, endDate, config, moneyApi)
}
