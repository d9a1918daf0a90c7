/*
 * Builds a new DriverServiceInteractor on each get() call by resolving every dependency from its
 * Provider2 and passing it to the constructor. The ApiProvider itself is not passed on; only its
 * centralLoginHelper reaches the interactor. The ModuleMarker is only checked for null.
 */
package app.driver2

import app.collections.RideTracker
import app.common.AppConfig
import app.common.BooleanStateHolder
import app.di2.InstanceProvider
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.inject.Provider2
import app.sound2.SoundPlayer
import app.storage.GpsDatabase
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import java.util.Objects

class DriverServiceFactory(
    private val module: ModuleMarker,
    private val driverData: Provider2<DriverState>,
    private val settingsDriver: Provider2<DriverSettings>,
    private val dbHelper: Provider2<GpsDatabase>,
    private val config: Provider2<AppConfig>,
    private val rideTracker: Provider2<RideTracker>,
    private val bus: Provider2<HiveBus>,
    private val soundPlayer: Provider2<SoundPlayer>,
    private val apiProvider: Provider2<ApiProvider>,
    private val appState: Provider2<BooleanStateHolder>
) : InstanceProvider<DriverServiceInteractor> {
    override fun get(): DriverServiceInteractor {
        // All providers are resolved before the module check, so a failing provider throws before
        // a null module would be detected.
        val driverData = this.driverData.get()
        val settingsDriver = this.settingsDriver.get()
        val dbHelper = this.dbHelper.get()
        val config = this.config.get()
        val rideTracker = this.rideTracker.get()
        val bus = this.bus.get()
        val soundPlayer = this.soundPlayer.get()
        val apiProvider = this.apiProvider.get()
        val appState = this.appState.get()
        // Throws NullPointerException if module is null; module contributes nothing else to the
        // result.
        Objects.requireNonNull(module)
        // Arguments are positional, so their order must match the constructor's parameter order.
        return DriverServiceInteractor(
            driverData,
            settingsDriver,
            dbHelper,
            config,
            rideTracker,
            bus,
            soundPlayer,
            apiProvider.centralLoginHelper,
            appState,
        )
    }
}
