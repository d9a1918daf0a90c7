/*
 * Dagger factory that takes MoneyApi, AppConfig and Context from their providers on every get call
 * and returns a new HistoryInteractor whose MonthNames wraps that Context; the module is only
 * checked for null.
 */
package app.history

import android.content.Context
import app.common.AppConfig
import app.common.MonthNames
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

class HistoryInteractorFactory(
    private val module: HistoryModule,
    private val moneyApiProvider: javax.inject.Provider<MoneyApi>,
    private val configProvider: javax.inject.Provider<AppConfig>,
    private val contextProvider: javax.inject.Provider<Context>
) : dagger.internal.Factory<HistoryInteractor> {

    override fun get(): HistoryInteractor {
        val moneyApi = moneyApiProvider.get()
        val config = configProvider.get()
        val context = contextProvider.get()
        Objects.requireNonNull(module)
        return HistoryInteractor(moneyApi, config, MonthNames(context))
    }

}
