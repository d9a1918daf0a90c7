/*
 * Builds a new FilterPresenter on every get() call from the driver settings, app config and state
 * listener that its three providers supply. It first checks that module is not null, and
 * Objects.requireNonNull throws NullPointerException if it is.
 */
package app.filter2

import app.common.AppConfig
import app.di.Provider2
import app.di2.InstanceProvider
import app.driver.settings.DriverSettings
import java.util.Objects

class FilterPresenterFactory(
    private val module: FilterModule,
    private val driver: Provider2<DriverSettings>,
    private val config: Provider2<AppConfig>,
    private val listener: Provider2<FilterPresenter.FilterStateListener>
) : InstanceProvider<FilterPresenter> {
    override fun get(): FilterPresenter {
        val settingsDriver = driver.get()
        val appConfig = config.get()
        val stateListener = listener.get()
        Objects.requireNonNull(module)
        return FilterPresenter(settingsDriver, appConfig, stateListener)
    }
}
