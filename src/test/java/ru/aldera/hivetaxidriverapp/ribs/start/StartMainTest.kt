package ru.aldera.hivetaxidriverapp.ribs.start

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.hivetaxi.driver.ostkovrov.R
import com.kyleduo.switchbutton.SwitchButton
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.allowLocation
import testing.launchToMain
import testing.tap
import testing.waitFor
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import shadows.ShadowRetrofitPlatform
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError
import ru.aldera.hivetaxidriverapp.data.system.MyFirebaseMessagingService
import ru.aldera.hivetaxidriverapp.domain.bus.BusServerError
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * From the launcher against the stand-in server: a driver already in reaches Home, a server error
 * shows the default dialog, a direct push shows a notification. Retrofit answers on the main
 * thread as on a phone; the location has a fix, so Home shows no GPS alarm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class StartMainTest {
    private lateinit var server: DispatchServer
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        server = DispatchServer.start()
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        allowLocation(app)
    }

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun driverAlreadyInReachesHomeOffShift() {
        val main = launchToMain(app)
        val shift = waitFor { main.findViewById<SwitchButton>(R.id.sw_home_shift) }
        // The seed driver has no open shift: the switch is off and the drawer has no car yet.
        assertFalse(shift.isChecked)
        assertEquals(main.getString(R.string.home_drawer_callsign), main.findViewById<TextView>(R.id.tv_drawer_profile_call_sign).text)
    }

    @Test
    fun shiftSwitchOpensTheShiftOnTheServer() {
        val main = launchToMain(app)
        val shift = waitFor { main.findViewById<SwitchButton>(R.id.sw_home_shift) }
        tap(main.findViewById<View>(R.id.fl_home_shift_switch))
        // The seed driver has two cars: the car picker opens and the first one is taken.
        val cars = waitFor { main.findViewById<android.view.ViewGroup>(R.id.ll_cars_list)?.takeIf { it.childCount > 0 } }
        tap(cars.getChildAt(0))
        waitFor { server.state().driverByCallsign(ServerState.CALLSIGN.toLong()).shift }
        waitFor { true.takeIf { shift.isChecked } }
    }

    @Test
    fun serverErrorShowsDialogThatItsButtonCloses() {
        val main = launchToMain(app)
        val error = ServerError().apply { code = 500; message = "Server is down" }
        app.component.getBus().post(BusServerError(error))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Server is down", main.findViewById<TextView>(R.id.tv_default_dialog_message).text)
        tap(main.findViewById<View>(R.id.tv_default_dialog_positive))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Navigation.hasRouter("DialogServerError"))
        assertNull(main.findViewById<View>(R.id.tv_default_dialog_message))
    }

    @Test
    fun directPushShowsNotification() {
        Robolectric.buildService(DriverService::class.java).create()
        val push = Bundle().apply {
            putString("kind", "direct-notification")
            putString("text", "Road closed on Lenina")
        }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(push))
        shadowOf(Looper.getMainLooper()).idle()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Road closed on Lenina", shadowOf(notification).contentText)
    }
}
