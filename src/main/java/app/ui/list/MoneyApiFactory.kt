/*
 * Creates a MoneyApi for the dependency graph by passing the session store's identity and secret
 * to the ApiProvider.
 */
package app.ui.list

import app.di2.InstanceProvider
import app.driver.settings.SessionStore
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import java.util.Objects

class MoneyApiFactory(
    private val module: MoneyModule,
    private val apiProvider: Provider<ApiProvider>,
    private val settingsStore: Provider<SessionStore>
): InstanceProvider<MoneyApi> {

    override fun get(): MoneyApi {
        // Both providers are resolved on every get call, so each MoneyApi is built with the
        // credentials the store holds at that moment.
        val apiProvider = apiProvider.get()
        val settingsStore = settingsStore.get()
        // The module is only null-checked and adds nothing to the result.
        Objects.requireNonNull(module)
        return apiProvider.getMoneyApi(
            settingsStore.getIdentity(),
            settingsStore.getSecret()
        )
    }

}
