/*
 * Supplies DriverLabel instances for dependency injection, building a fresh label from the current
 * driver state on every get.
 */
package app.driver.component

import app.di.Provider2
import app.di2.InstanceProvider
import app.driver.settings.DriverState

class DriverInfoProvider(
    @Suppress("UNUSED") private val module: ModuleMarker,
    private val driverDataProvider: Provider2<DriverState>) : InstanceProvider<DriverLabel> {
    override fun get(): DriverLabel {
        return DriverLabel(driverDataProvider.get())
    }
}
