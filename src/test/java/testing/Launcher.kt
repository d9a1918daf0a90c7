package testing

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

/** Runs the main looper until [found] gives a value, while the socket and HTTP threads answer. */
fun <T> waitFor(found: () -> T?): T {
    val until = System.currentTimeMillis() + 15000
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        found()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** The device: location allowed and switched on (a fix comes with [launchToMain]). */
fun allowLocation(app: App) {
    val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    shadowOf(locationManager).setLocationEnabled(true)
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
}

/**
 * From the launcher, with the stores as login and the PIN screen leave them, to MainActivity; the
 * device then has a fix, so Home shows no GPS alarm.
 */
fun launchToMain(app: App): MainActivity {
    app.component.getSessionStore().apply {
        setIdentity(ServerState.IDENTITY)
        setSecret(ServerState.SECRET)
        setOther("worker")
        setDriverPin(ServerState.PIN)
    }
    val start = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
    val intent = waitFor {
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }
    }
    assertTrue(start.isFinishing)
    sendFix(app, 55.7558, 37.6173, 8f)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** The GPS receiver's fix at [latitude], [longitude], now. */
fun sendFix(context: Context, latitude: Double, longitude: Double, accuracy: Float) {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; this.longitude = longitude; this.accuracy = accuracy
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
}
