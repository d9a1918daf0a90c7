package app.navigators

import app.driver.settings.DriverSettings
import javax.inject.Provider

/**
 * The navigator picker's component: one presenter per component, on the app's DriverSettings and
 * the callback given to the builder.
 */
class NavigatorsComponentImpl private constructor(
    driverSettings: DriverSettings,
    callback: NavigatorsPresenter.Callback
) : NavigatorsBuilder {

    override val component: NavigatorsPresenter =
        NavigatorsPresenterFactory(NavigatorsModule(), Provider { driverSettings }, Provider { callback }).get()

    class Builder(private val driverSettings: DriverSettings) : NavigatorsBuilder.Builder {
        private var callback: NavigatorsPresenter.Callback? = null

        override fun callback(callback: NavigatorsPresenter.Callback): NavigatorsBuilder.Builder {
            this.callback = callback
            return this
        }

        override fun build(): NavigatorsBuilder =
            NavigatorsComponentImpl(driverSettings, checkNotNull(callback) { "Callback must be set" })
    }
}
