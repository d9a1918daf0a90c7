/*
 * Creates a new NavigatorsPresenter on each get call, using the driver settings and callback that
 * the providers return at that moment.
 */
package app.navigators

import app.di2.InstanceProvider
import app.driver.settings.DriverSettings
import inject.Provider2

class NavigatorsPresenterFactory(
    private val module: NavigatorsModule,
    private val settingsDriverProvider: Provider2<DriverSettings>,
    private val callbackProvider: Provider2<NavigatorsPresenter.Callback>,
) : InstanceProvider<NavigatorsPresenter> {

    override fun get(): NavigatorsPresenter {
        val settingsDriver = settingsDriverProvider.get()
        val callback = callbackProvider.get()
        return NavigatorsPresenter(settingsDriver, callback)
    }

}
