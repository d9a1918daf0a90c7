/*
 * Builds a new WithdrawalInputsInteractor on each get call, using the current MoneyApi and
 * AppConfig values from the providers.
 */
package app.withdrawal.ui

import app.common.AppConfig
import app.di.Provider2
import app.di2.InstanceProvider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

class WithdrawalInputsInteractorFactory(
    module: WithdrawalInputsStability,
    moneyApiProvider: Provider2<MoneyApi>,
    configProvider: Provider2<AppConfig>
): InstanceProvider<WithdrawalInputsInteractor> {

    private val moneyApiProvider: Provider2<MoneyApi>
    private val configProvider: Provider2<AppConfig>
    private val module: WithdrawalInputsStability

    init {
        this.module = module
        this.moneyApiProvider = moneyApiProvider
        this.configProvider = configProvider
    }
    override fun get(): WithdrawalInputsInteractor {
        val moneyApi = moneyApiProvider.get()
        val config = configProvider.get()
        // The module is only checked for null here. get throws if it is null, and nothing from it
        // is passed to the interactor.
        Objects.requireNonNull<WithdrawalInputsStability>(module)
        return WithdrawalInputsInteractor(moneyApi, config)
    }
}
