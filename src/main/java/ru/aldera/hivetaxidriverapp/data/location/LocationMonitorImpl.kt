package ru.aldera.hivetaxidriverapp.data.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.location.FusedLocationProvider
import app.location.LocationController
import app.location.LocationState
import app.location.NetworkLocationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import geo.GeoPoint2
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Watches the driver's position: takes fixes from the chosen source (0 GPS, 1 Google's fused
 * provider, 2 both), checks them in [LocationChangeHandler] and reports the state in [eventFlow]
 * and on the bus. A watchdog reports a GPS error when no good fix comes for three minutes.
 */
class LocationMonitorImpl(
    private val context: Context,
    @JvmField val bus: HiveBus
) : LocationController {

    @JvmField val eventFlow = MutableSharedFlow<LocationState>(replay = 1, extraBufferCapacity = 16)
    @JvmField val lastLocation = AtomicReference<Location?>()
    @JvmField val lastRawLocation = AtomicReference<Location?>()
    @JvmField val lastLocationInfo = AtomicReference<GeoPoint2?>()
    @JvmField val currentSpeed = AtomicReference(0f)

    var refreshJob: Job? = null
    var timeoutJob: Job? = null
    var fusedProvider: FusedLocationProvider? = null
    private var networkProvider: NetworkLocationProvider? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var mode: Byte = 2
    private var started = false

    fun clearRetryJob() { refreshJob = null }

    fun clearTimeoutJob() { timeoutJob = null }

    fun clearFusedProvider() { fusedProvider = null }

    override fun getEvents(): Flow<LocationState> = eventFlow

    override fun getMarker(): GeoPoint2? = lastLocationInfo.get()

    override fun getUserMarker(): GeoPoint2? = lastRawLocation.get()?.let { convertLocation(it) }

    override fun getLastLocation(): Location? = lastLocation.get()

    override fun isPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    override fun isStarted(): Boolean = started

    override fun isGpsEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(locationManager)

    override fun getZoomLevel(): Int = (currentSpeed.get() * 3.6f).toInt()

    override fun distanceBetween(startLatitude: Double, startLongitude: Double, endLatitude: Double, endLongitude: Double): Float {
        val results = FloatArray(1)
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results)
        return results[0]
    }

    override fun setRadius(mode: Byte) {
        this.mode = mode
        // A running monitor switches to the new source at once.
        if (started) {
            stopProviders()
            scope.launch { StartMonitoringJob(this@LocationMonitorImpl).execute() }
        }
    }

    override fun startLocationProvider(mode: Byte) {
        this.mode = mode
        started = true
        scope.launch { StartMonitoringJob(this@LocationMonitorImpl).execute() }
    }

    override fun stopLocationProvider() {
        started = false
        stopProviders()
        refreshJob?.cancel()
        clearRetryJob()
        timeoutJob?.cancel()
        clearTimeoutJob()
    }

    private fun stopProviders() {
        fusedProvider?.stop()
        clearFusedProvider()
        networkProvider?.stop()
        networkProvider = null
    }

    /**
     * Reports whether location is switched on, then starts the sources when the permission is
     * there, or waits for it.
     */
    suspend fun checkState() {
        eventFlow.emit(if (isGpsEnabled()) LocationState.Enabled else LocationState.Disabled)
        if (!isPermissionGranted()) {
            refreshJob?.cancel()
            refreshJob = scope.launch { CheckPermissionJob(this@LocationMonitorImpl).execute() }
            return
        }
        stopProviders()
        if (mode != 0.toByte()
            && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            fusedProvider = FusedLocationProvider(context, this).also { it.start() }
        }
        if (mode != 1.toByte() || fusedProvider == null) {
            networkProvider = NetworkLocationProvider(locationManager, this)
            NetworkLocationInit(networkProvider!!).execute()
        }
        timeoutJob?.cancel()
        timeoutJob = scope.launch { LocationErrorJob(this@LocationMonitorImpl).execute() }
    }

    /** A fix from any source goes through the same checks. */
    fun onLocation(location: Location?) {
        scope.launch { LocationChangeHandler(location, this@LocationMonitorImpl).execute() }
    }

    /** A fix from the platform provider; it replaces the fused one. */
    fun onNetworkLocation(location: Location) {
        SetNetworkLocation(this, location).execute()
        onLocation(location)
    }

    fun convertLocation(location: Location): GeoPoint2 = GeoPoint2(
        location.latitude,
        location.longitude,
        if (location.hasAccuracy()) location.accuracy else null,
        if (location.hasBearing()) location.bearing else null
    )

    /** A fix counts when it has a position and an accuracy of at most [MAX_ACCURACY] metres. */
    fun isValidLocation(location: Location?): Boolean =
        location != null
            && !(location.latitude == 0.0 && location.longitude == 0.0)
            && location.hasAccuracy() && location.accuracy <= MAX_ACCURACY

    /**
     * Moves the bearing halfway from the previous fix's towards the new one, the short way round.
     * Below walking speed the new bearing is noise, so the previous one is kept.
     */
    fun smoothBearing(previous: Location, current: Location): Float? {
        if (!previous.hasBearing()) return if (current.hasBearing()) current.bearing else null
        if (!current.hasBearing() || current.speed < MIN_BEARING_SPEED) return previous.bearing
        var delta = current.bearing - previous.bearing
        if (abs(delta) > 180f) delta -= 360f * Math.signum(delta)
        return (previous.bearing + delta / 2f + 360f) % 360f
    }

    companion object {
        const val MAX_ACCURACY = 100f
        const val MIN_BEARING_SPEED = 1f
    }
}
