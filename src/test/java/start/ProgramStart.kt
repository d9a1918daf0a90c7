package start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import config.Constants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import shadows.ShadowRetrofitPlatform
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

/**
 * The start command (README): runs the program under Robolectric from the launcher against the
 * stand-in dispatch server on this machine, as the seed driver whose login is stored, follows the
 * activities it opens and prints the texts each screen shows. Retrofit answers on the main thread
 * as on a phone, and the device's location has a fix. Not a test: surefire leaves it out
 * unless -Dtest=ProgramStart names it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class ProgramStart {

    @Test
    fun run() {
        val server = DispatchServer.start()
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        Constants.stopListUrl = server.baseUrl() + "/stoplist.txt"
        val app = RuntimeEnvironment.getApplication() as App
        app.component.getSessionStore().apply {
            setIdentity(ServerState.IDENTITY)
            setSecret(ServerState.SECRET)
            setOther("worker")
            setDriverPin(ServerState.PIN)
        }
        // The device: location allowed and on, with a fix.
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        var activity: Activity = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            // Intents for the system (settings screens and the like) have no activity of this app.
            val name = next?.component?.className
            if (name != null) {
                print(activity)
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(name) as Class<Activity>
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 56.36; longitude = 41.31; accuracy = 8f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
            Thread.sleep(200)
        }
        print(activity)
        server.close()
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
