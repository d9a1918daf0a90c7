/*
 * Creates one of four Context-based objects, chosen by providerId: AppInfo, DriverState,
 * DriverSettings or SessionStore. Every get() call reads the context again and constructs a new
 * object. Before that it checks that module is not null, and Objects.requireNonNull throws
 * NullPointerException if it is.
 */
package app.di3

import android.content.Context
import app.common.AppInfo
import app.di.Provider2
import app.di2.InstanceProvider
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.driver.settings.SessionStore
import java.util.Objects

class CoreProviderFactory(
    private val module: CoreModule,
    private val contextProvider: Provider2<Context>,
    val providerId: Int
) : InstanceProvider<Any> {

    override fun get() = when (providerId) {
        0 -> {
            val context = contextProvider.get()
            Objects.requireNonNull(module)
            AppInfo(context)
        }
        1 -> {
            val context = contextProvider.get()
            Objects.requireNonNull(module)
            DriverState(context)
        }
        2 -> {
            val context = contextProvider.get()
            Objects.requireNonNull(module)
            DriverSettings(context)
        }
        else -> {
            // Any providerId other than 0, 1 or 2 lands here, so both 3 and 9 yield a
            // SessionStore.
            val context = contextProvider.get()
            Objects.requireNonNull(module)
            SessionStore(context)
        }
    }
}
