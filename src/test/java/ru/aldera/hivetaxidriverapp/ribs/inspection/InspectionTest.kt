package ru.aldera.hivetaxidriverapp.ribs.inspection

import testing.tap
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.hivetaxi.driver.ostkovrov.R
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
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
import testing.waitFor
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import shadows.ShadowRetrofitPlatform
import java.time.Duration
import testing.composeNodes

/**
 * From the launcher against the stand-in server: a shift start on a car that needs an inspection
 * opens the inspection; six photos are taken with the camera; a failed upload shows the error and
 * the driver sends again, and the six photos reach the server. A tall screen keeps all six slots
 * on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class], qualifiers = "w360dp-h2400dp")
class InspectionTest {
    private lateinit var server: DispatchServer
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val driver get() = server.state().driverByCallsign(ServerState.CALLSIGN.toLong())

    @Before
    fun setUp() {
        server = DispatchServer.start()
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        driver.carIds.forEach { server.state().cars[it]!!.inspectionRequired = true }
        allowLocation(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        App.stopDriving()
        server.close()
    }

    /** From the launcher to Home, then the shift switch and the first car of the picker. */
    private fun startShift(): MainActivity {
        val main = launchToMain(app)
        tap(waitFor { main.findViewById<View>(R.id.fl_home_shift_switch) })
        tap(waitFor { main.findViewById<ViewGroup>(R.id.ll_cars_list)?.takeIf { it.childCount > 0 } }.getChildAt(0))
        return main
    }

    /** The inspection dialog's button opens the inspection screen; six slots get a photo each. */
    private fun openInspectionAndTakePhotos(main: MainActivity) {
        assertEquals(main.getString(R.string.dialog_require_inspection_message),
            waitFor { main.findViewById<TextView>(R.id.tv_default_dialog_message) }.text)
        tap(main.findViewById<View>(R.id.tv_default_dialog_positive))
        val takePhoto = main.getString(R.string.inspection_make_photo).uppercase()
        for (i in 0 until 6) {
            // The first slot still asking for a photo opens the camera; its shutter takes the photo.
            tap(waitFor { clickables(main, takePhoto).firstOrNull() }, main.window.decorView)
            tap(waitFor { main.findViewById<View>(R.id.btn_inspection_photo)?.takeIf { it.isEnabled } })
            waitFor { true.takeIf { main.findViewById<View>(R.id.btn_inspection_photo) == null && clickables(main, takePhoto).size == 5 - i } }
        }
    }

    private fun send(main: MainActivity) {
        val button = waitFor { clickables(main, main.getString(R.string.inspection_send_photos).uppercase()).firstOrNull()
            ?.takeIf { it.config.getOrNull(SemanticsProperties.Disabled) == null } }
        tap(button, main.window.decorView)
    }

    @Test
    fun shiftStartThatNeedsAnInspectionOpensItAndAFailedUploadIsSentAgain() {
        val main = startShift()
        openInspectionAndTakePhotos(main)
        // The car is taken off the driver for a while: the server refuses the upload link.
        val carId = driver.carIds[0]
        synchronized(server.state()) { driver.carIds.remove(carId) }
        send(main)
        assertEquals(main.getString(R.string.dialog_send_photo_error),
            waitFor { main.findViewById<TextView>(R.id.tv_default_dialog_message) }.text)
        tap(main.findViewById<View>(R.id.tv_default_dialog_positive))
        synchronized(server.state()) { driver.carIds.add(0, carId) }
        send(main)
        assertEquals(main.getString(R.string.dialog_send_photo_complete),
            waitFor { main.findViewById<TextView>(R.id.tv_default_dialog_message) }.text)
        synchronized(server.state()) { assertEquals(6, server.state().cars[carId]!!.inspectionPhotos.size) }
    }

    /** The merged Compose nodes with a click action whose text is [text]. */
    private fun clickables(main: MainActivity, text: String): List<SemanticsNode> =
        composeNodes(main.window.decorView).filter { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
}
