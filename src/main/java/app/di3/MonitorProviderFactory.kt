/*
 * Builds either LocationMonitorImpl or ApiProviderImpl, each from a Context and a HiveBus, chosen
 * by providerId. A new object is created on every get() call.
 */
package app.di3

import android.content.Context
import app.di.Provider2
import app.di2.InstanceProvider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitorImpl
import ru.aldera.hivetaxidriverapp.data.network.ApiProviderImpl
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class MonitorProviderFactory(
    private val module: Any,
    private val contextProvider: Provider2<Any>,
    private val busProvider: Provider2<Any>,
    val providerId: Int
) : InstanceProvider<Any> {

    /**
     * Only 0 yields LocationMonitorImpl; every other id yields ApiProviderImpl, and module must
     * then be an ApiModule or the cast throws ClassCastException.
     */
    override fun get() = when (providerId) {
        0 -> {
            val locationModule = module as LocationModule
            val context = contextProvider.get() as Context
            val bus = busProvider.get() as HiveBus
            Objects.requireNonNull(locationModule)
            LocationMonitorImpl(context, bus)
        }
        else -> {
            val apiModule = module as ApiModule
            val context = contextProvider.get() as Context
            val bus = busProvider.get() as HiveBus
            Objects.requireNonNull(apiModule)
            ApiProviderImpl(context, bus)
        }
    }
}
