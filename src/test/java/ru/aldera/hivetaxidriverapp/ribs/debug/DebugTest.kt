package ru.aldera.hivetaxidriverapp.ribs.debug

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTryTake
import shadows.ShadowRetrofitPlatform
import testing.openHome
import testing.reach
import testing.tap

/**
 * The server refuses a request (taking an order without a shift); the debug screen, from Home's
 * drawer, then lists that error with its code and message, and a tap on it copies it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class DebugTest {

    private val server = DispatchServer.start()

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun serverErrorIsListedAndCopied() {
        val main = openHome(server)
        WSOrderTryTake.request(9001)
        // The refusal shows in the server-error dialog over Home.
        tap(reach { main.findViewById<View>(R.id.tv_default_dialog_positive) })

        tap(reach { main.findViewById<View>(R.id.toolbar_button_left) })
        // This build hides the entry, as the program's drawer does; a debug build shows it.
        main.findViewById<View>(R.id.tv_home_drawer_debug).visibility = View.VISIBLE
        tap(reach { main.findViewById<View>(R.id.tv_home_drawer_debug) })
        val row = reach { main.findViewById<View>(R.id.cont_view) }
        assertEquals("-32599", row.findViewById<TextView>(R.id.code).text.toString())
        assertEquals("Start a shift to take orders", row.findViewById<TextView>(R.id.message).text.toString())
        tap(row)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("Start a shift to take orders"))
    }
}
