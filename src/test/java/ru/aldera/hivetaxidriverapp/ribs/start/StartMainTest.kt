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
import testing.planRow
import testing.reach
import testing.swipeTo
import testing.sendFix
import testing.tap
import testing.waitFor
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import android.provider.Settings
import android.Manifest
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
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartRegistration

/**
 * From the launcher against the stand-in server: a driver already in reaches Home (also past a
 * central server that does not answer), an organization the server lists no hosts for is sent to
 * registration, a shift with the
 * Week plan reaches every Home card on the small screen by scrolling, a server error
 * shows the default dialog, direct pushes show notifications that open their own texts, a refused
 * version shows the update dialog, location allowed at run time starts, About opens from the
 * drawer. Retrofit answers on the main thread as on a phone; the location has a fix, so Home shows
 * no GPS alarm.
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
        Constants.stopListUrl = ""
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
    fun aCentralServerThatDoesNotAnswerIsPassedForTheNext() {
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        Constants.centralServers = arrayOf(server.baseUrl().substringBeforeLast(':') + ":" + closedPort, server.baseUrl())
        val main = launchToMain(app)
        waitFor { main.findViewById<SwitchButton>(R.id.sw_home_shift) }
    }

    @Test
    fun anOrganizationWithNoServersOpensRegistration() {
        // The central server lists no hosts for an app of another organization.
        server.state().organization.appId = "ru.other.taxi"
        Robolectric.buildActivity(ActivityStart::class.java).setup()
        waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ActivityStartRegistration::class.java.name } }
    }

    @Test
    fun shiftSwitchOpensTheShiftOnTheServer() {
        val main = launchToMain(app)
        val shift = waitFor { main.findViewById<SwitchButton>(R.id.sw_home_shift) }
        tap(main.findViewById<View>(R.id.fl_home_shift_switch))
        // The seed driver has two cars: the car picker opens, one under the other; the second is taken.
        tap(reach { main.findViewById<android.view.ViewGroup>(R.id.ll_cars_list)?.getChildAt(1) })
        assertEquals(302L, waitFor { server.state().driverByCallsign(ServerState.CALLSIGN.toLong()).shift }.carId)
        waitFor { true.takeIf { shift.isChecked } }
        // The Week plan, confirmed: back on Home its card grows, and on this small screen the
        // column scrolls so that every card below it is reached whole; the exit card answers.
        tap(reach { planRow(main, "Week") })
        tap(reach { main.findViewById<View>(R.id.tv_default_dialog_positive) })
        waitFor { main.findViewById<View>(R.id.vg_home_tariff_hidden)?.takeIf { it.isShown } }
        for (card in listOf(R.id.cv_home_button_option, R.id.cv_home_button_return_trip, R.id.cv_home_button_free_ride))
            swipeTo { main.findViewById<View>(card) }
        tap(swipeTo { main.findViewById<View>(R.id.cv_home_button_exit)?.takeIf { it.isEnabled } })
        assertEquals(main.getString(R.string.home_message_need_shift_end), ShadowToast.getTextOfLatestToast())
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
    fun directPushesShowNotificationsThatOpenTheirOwnTexts() {
        Robolectric.buildService(DriverService::class.java).create()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        for (text in listOf("Road closed on Lenina", "Lenina is open again")) {
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("kind", "direct-notification")
                putString("text", text)
            }))
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager).allNotifications
        assertEquals(2, notifications.size)
        // What a tap on each opens: MainActivity with that push's text.
        for (n in notifications) assertEquals(shadowOf(n).contentText, shadowOf(n.contentIntent).savedIntent.getStringExtra("text"))
    }

    @Test
    fun refusedVersionShowsTheUpdateDialog() {
        server.state().minAppVersion = "999"
        val main = launchToMain(app)
        assertEquals(main.getString(R.string.dialog_force_update_app_message), waitFor { main.findViewById<TextView>(R.id.tv_default_dialog_message) }.text)
    }

    @Test
    fun locationAllowedAtRunTimeReachesTheServer() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Home's GPS alarm blinks for ever without a fix: frames only as the clock moves.
        ShadowChoreographer.setPaused(true)
        Robolectric.buildService(DriverService::class.java).create()
        val main = launchToMain(app)
        // The first run tells why location is needed; its button asks the system.
        tap(reach { main.findViewById<View>(R.id.tv_default_dialog_positive) })
        val request = waitFor { shadowOf(main).lastRequestedPermission }
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        // The driver allows it: the system grants it and answers the activity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        sendFix(app, 56.3571, 41.3168, 5f)
        waitFor { server.state().drivers[ServerState.WORKER_ID]!!.position?.takeIf { it[0] == 56.3571 } }
    }

    @Test
    fun aboutOpensFromTheDrawer() {
        val main = launchToMain(app)
        tap(reach { main.findViewById<View>(R.id.toolbar_button_left) })
        tap(reach { main.findViewById<View>(R.id.tv_home_drawer_about) })
        assertTrue(waitFor { main.findViewById<TextView>(R.id.tv_version) }.isShown)
    }

    @Test
    fun installedBlockedAppShowsTheStopList() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.lexa.fakegps"
            applicationInfo = ApplicationInfo().apply { packageName = "com.lexa.fakegps"; nonLocalizedLabel = "Fake GPS" }
        })
        Constants.stopListUrl = server.baseUrl() + "/stoplist.txt"
        val main = launchToMain(app)
        val settings = waitFor { main.findViewById<View>(R.id.tv_item_stop_list_app_settings) }
        assertEquals("Fake GPS", main.findViewById<TextView>(R.id.tv_item_stop_list_app_name).text.toString())
        tap(settings)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:com.lexa.fakegps", intent.dataString)
        // Its close button closes it.
        tap(reach { main.findViewById<View>(R.id.iv_view_stop_list_close) })
        waitFor { true.takeIf { main.findViewById<View>(R.id.iv_view_stop_list_close) == null } }
    }
}
