package ru.aldera.hivetaxidriverapp.ribs.debug

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.debug.DebugComponentImpl
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTryTake
import testing.HostActivity
import testing.signIn

/**
 * The server refuses a request (taking an order without a shift); the debug screen then lists
 * that error with its code and message.
 */
@RunWith(RobolectricTestRunner::class)
class DebugTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun serverErrorIsListed() {
        signIn(app, server)
        WSOrderTryTake.request(9001)
        server.awaitCall("Order.tryTake", 1, 5000)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As Home's drawer item does.
        val router = DebugRouter(DebugComponentImpl.Builder().build())
        router.interactor.attachRouter(router)
        Navigation.pushRouter(router, false)
        shadowOf(Looper.getMainLooper()).idle()

        val row = activity.container.findViewById<RecyclerView>(R.id.rv_view_debug).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("-32599", row.findViewById<TextView>(R.id.code).text.toString())
        assertEquals("Start a shift to take orders", row.findViewById<TextView>(R.id.message).text.toString())
    }
}
