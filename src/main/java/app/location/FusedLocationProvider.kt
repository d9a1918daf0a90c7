/*
 * Feeds LocationMonitorImpl from the fused location client. start() first passes on the cached
 * last fix, if there is one. It then subscribes the shared callback for high-accuracy updates
 * every second on the main looper. stop() removes that same callback.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitorImpl

/** Fixes from Google Play services' fused provider, once a second. */
class FusedLocationProvider(context: Context, private val monitor: LocationMonitorImpl) {

    private val client = LocationServices.getFusedLocationProviderClient(context)

    /**
     * This is held in a field because removal in stop() must use the very instance that start()
     * registered.
     */
    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            monitor.onLocation(result.lastLocation)
        }
    }

    @SuppressLint("MissingPermission")
    fun start() {
        // The cached fix is null when the client has none, and then nothing is delivered.
        client.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) deliverLocation(this, location)
        }
        // 1000L is the update interval in milliseconds.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build()
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    fun stop() {
        client.removeLocationUpdates(callback)
    }

    companion object {
        @JvmStatic
        fun deliverLocation(provider: FusedLocationProvider, location: Location) {
            provider.monitor.onLocation(location)
        }
    }
}
