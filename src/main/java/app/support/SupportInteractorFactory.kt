/*
 * Each get call builds a new SupportInteractor with an AppInfo taken from the provider at the
 * moment of the call.
 */
package app.support

import app.common.AppInfo
import app.di2.InstanceProvider
import app.inject.Provider2

class SupportInteractorFactory(private val module: SupportModule, private val appInfoProvider: Provider2<AppInfo>) : InstanceProvider<SupportInteractor> {

    override fun get(): SupportInteractor {
        return SupportInteractor(appInfoProvider.get())
    }
}
