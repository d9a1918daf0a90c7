/*
 * Feeds LocationMonitorImpl from the platform GPS provider. start() registers this object as the
 * listener, onLocationChanged forwards each fix to onNetworkLocation, and stop() unregisters it.
 */
package app.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitorImpl

/** Fixes from the platform's GPS provider, once a second. */
class NetworkLocationProvider(
    private val locationManager: LocationManager,
    private val monitor: LocationMonitorImpl
) : LocationListener {

    @SuppressLint("MissingPermission")
    fun start() {
        // Updates come every 1000 ms with no minimum distance (0f) and are delivered on the main
        // looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper())
    }

    fun stop() {
        // This removes the same listener that start() registered.
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        monitor.onNetworkLocation(location)
    }
}
