/*
 * Feeds locations through Robolectric's shadow LocationManager into the app's location monitor and
 * records what its events flow emits. setUp grants fine location, enables GPS, starts collecting
 * into states, starts provider mode 0, and idles the looper. Each test then simulates a location
 * or lets time pass, idles the main looper so the listener and collector run, and checks states
 * and the monitor's marker. tearDown stops the provider and cancels the collecting scope.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.location.LocationState
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App

/** A fix from the platform's GPS goes through the app's location monitor to its state flow. */
@RunWith(RobolectricTestRunner::class)
class LocationMonitorTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val states = mutableListOf<LocationState>()
    /**
     * The collector runs on the main looper, so states only grows when a test idles that looper.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        // The permission and the enabled GPS provider are set up before startLocationProvider,
        // which begins listening.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val monitor = App.instance.component.getLocationController()
        monitor.events.onEach { states.add(it) }.launchIn(scope)
        // Mode 0: the platform GPS, as the geolocation setting "GPS" starts it.
        monitor.startLocationProvider(0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        App.instance.component.getLocationController().stopLocationProvider()
        scope.cancel()
    }

    /**
     * Every location is at the same point and is stamped from both the wall clock and elapsed
     * realtime; only accuracy and the mock flag vary.
     */
    private fun fix(accuracy: Float, mock: Boolean = false) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 55.7558
        longitude = 37.6173
        this.accuracy = accuracy
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        isMock = mock
    }

    @Test
    fun goodFixComesOutAsGood() {
        shadowOf(locationManager).simulateLocation(fix(8f))
        shadowOf(Looper.getMainLooper()).idle()

        // single() also fails when more than one Good state was emitted.
        val good = states.filterIsInstance<LocationState.Good>().single()
        assertEquals(55.7558, good.info.latitude, 1e-6)
        // The marker holds the last good location.
        assertEquals(55.7558, App.instance.component.getLocationController().marker!!.latitude, 1e-6)
    }

    @Test
    fun mockFixIsFakeAndBadFixIsNotKept() {
        shadowOf(locationManager).simulateLocation(fix(8f, mock = true))
        // The GPS listener takes a fix a second at most.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A 500 m accuracy is expected to come out as Bad.
        shadowOf(locationManager).simulateLocation(fix(500f))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(states.contains(LocationState.FakeGps))
        assertTrue(states.contains(LocationState.Bad))
        assertFalse(states.any { it is LocationState.Good })
        // Neither the mock location nor the inaccurate one sets the marker.
        assertEquals(null, App.instance.component.getLocationController().marker)
    }

    @Test
    fun noFixForThreeMinutesIsGpsError() {
        // idleFor advances the looper's clock without any location. GpsError is absent after two
        // minutes and present after three, so the cut-off lies between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertFalse(states.contains(LocationState.GpsError))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(states.contains(LocationState.GpsError))
    }
}
