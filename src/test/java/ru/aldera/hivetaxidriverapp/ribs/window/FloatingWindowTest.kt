/*
 * During a ride the app is paused, and the test catches the service start it sends. It runs
 * DriverService by hand with that intent and takes the view last added to the service's window
 * manager as the floating window. Tapping it starts ActivityWindowBox, which the test builds from
 * the started intent. Its taximeter row then starts MainActivity.
 */
package ru.aldera.hivetaxidriverapp.ribs.window

import android.content.Context
import android.view.View
import android.view.WindowManagerImpl
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import shadows.ShadowRetrofitPlatform
import testing.assignOrder
import testing.openHome
import testing.reach
import testing.startShiftByTaps
import testing.tap
import testing.waitFor

/**
 * During a ride the driver leaves the app: the service shows the floating taximeter window; a tap
 * on it opens the window box with the idle toggle, whose taximeter row leads back to the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class FloatingWindowTest {

    /**
     * A new server for each test instance, closed in tearDown.
     */
    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun windowOpensTheBoxThatLeadsBackToTheApp() {
        val app = RuntimeEnvironment.getApplication() as App
        // Makes Settings.canDrawOverlays report true before the app starts.
        ShadowSettings.setCanDrawOverlays(true)
        val main = openHome(server)
        startShiftByTaps(main, server)
        // The first seeded order with status 1 that is not a preorder.
        val order = server.state().orders.values.first { it.status == 1 && it.preorder != true }
        assignOrder(server, order.id, 4)
        // Waits until the ride screen shows tt_button_menu.
        reach { main.findViewById<View>(R.id.tt_button_menu) }

        // The app goes to the background: it asks its service for the window.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        // Retries until a started-service intent has enabledWindowTaximetr set to true.
        val start = waitFor { shadowOf(app).nextStartedService?.takeIf { it.getBooleanExtra("enabledWindowTaximetr", false) } }
        // Robolectric does not run started services by itself, so the service is built with that
        // intent and given one start command.
        val service = Robolectric.buildService(DriverService::class.java, start).create().startCommand(0, 1).get()
        // The most recently added view of that window manager is taken as the floating window.
        val window = (service.getSystemService(Context.WINDOW_SERVICE) as WindowManagerImpl).let { Shadow.extract<ShadowWindowManagerImpl>(it).views.last() }
        tap(reach { window })

        // Built from the intent the window's tap started.
        val box = Robolectric.buildActivity(ActivityWindowBox::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(box.getString(R.string.window_on_idle_text), box.findViewById<TextView>(R.id.tv_set_idle).text.toString())
        tap(reach { box.findViewById<View>(R.id.window_to_quanetro) })
        // The box's row must start MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
