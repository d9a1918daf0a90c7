/*
 * Builds an InspectionApiHelper by asking ApiProvider for one bound to the session's identity and
 * secret. Both values are read from SessionStore on each get() call, so a helper reflects the
 * session as it stood when the helper was created.
 */
package inspection

import app.di2.InstanceProvider
import app.inject.Provider2
import app.driver.settings.SessionStore
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper

class InspectionApiHelperFactory(
    private val module: InspectionModule,
    private val apiProvider: Provider2<ApiProvider>,
    private val settingsStoreProvider: Provider2<SessionStore>,
) : InstanceProvider<InspectionApiHelper> {
    override fun get(): InspectionApiHelper {
        val provider = apiProvider.get()
        val settingsStore = settingsStoreProvider.get()
        return provider.getInspectionApiHelper(
            settingsStore.identity,
            settingsStore.secret
        )
    }
}
