/*
 * Builds a new SettingsPresenter on each get call by taking one instance from each injected
 * Provider2 and passing them in constructor order.
 */
package app.di

import app.common.AppConfig
import app.di2.InstanceProvider
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.driver.settings.SessionStore
import app.inject.Provider2
import app.location.LocationController
import app.storage.GpsDatabase
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider

/**
 * Creates [SettingsPresenter] from the injected dependencies.
 */
class DriverComponentFactory(
    private val component: StabilityMarker,
    private val settingsDriverProvider: Provider2<DriverSettings>,
    private val settingsStoreProvider: Provider2<SessionStore>,
    private val driverDataProvider: Provider2<DriverState>,
    private val configProvider: Provider2<AppConfig>,
    private val dbHelperProvider: Provider2<GpsDatabase>,
    private val locationMonitorProvider: Provider2<LocationController>,
    private val apiProviderSource: Provider2<ApiProvider>
) : InstanceProvider<SettingsPresenter> {

    /**
     * Each provider result is asserted non-null with !!, so a provider that returns null throws
     * NullPointerException before the presenter is built.
     */
    override fun get(): SettingsPresenter {
        return SettingsPresenter(
            settingsDriverProvider.get()!!,
            settingsStoreProvider.get()!!,
            driverDataProvider.get()!!,
            configProvider.get()!!,
            dbHelperProvider.get()!!,
            locationMonitorProvider.get()!!,
            apiProviderSource.get()!!.webSocket
        )
    }
}
