/*
 * Builds either a SoundPlayer or a GpsDatabase, choosing by providerId, from the Context that
 * contextProvider supplies; each get() call constructs a new object.
 */
package app.di3

import android.content.Context
import app.di.Provider2
import app.di2.InstanceProvider
import app.sound2.SoundPlayer
import app.storage.GpsDatabase
import java.util.Objects

class ContextProviderFactory(
    private val module: Any,
    private val contextProvider: Provider2<Any>,
    val providerId: Int
) : InstanceProvider<Any> {

    /**
     * Only 0 picks SoundPlayer; any other id, e.g. 1 or 7, builds GpsDatabase, and module must
     * then be a DbModule or the cast throws ClassCastException.
     */
    override fun get() = when (providerId) {
        0 -> {
            val driverModule = module as DriverModule
            val context = contextProvider.get() as Context
            Objects.requireNonNull(driverModule)
            SoundPlayer(context)
        }
        else -> {
            val dbModule = module as DbModule
            val context = contextProvider.get() as Context
            Objects.requireNonNull(dbModule)
            GpsDatabase(context)
        }
    }
}
