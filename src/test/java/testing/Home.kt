package testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R
import config.Constants
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** The launcher finds [server], the device has location: from the launcher to Home. */
fun openHome(server: DispatchServer): MainActivity {
    val app = RuntimeEnvironment.getApplication() as App
    server.installTrust()
    Constants.centralServers = arrayOf(server.baseUrl())
    allowLocation(app)
    return launchToMain(app)
}

/** Home's shift switch, the picker's first car and a driver plan, by taps; returns back on Home. */
fun startShiftByTaps(main: MainActivity, server: DispatchServer) {
    tap(reach { main.findViewById<View>(R.id.fl_home_shift_switch) })
    tap(reach { main.findViewById<ViewGroup>(R.id.ll_cars_list)?.getChildAt(0) })
    waitFor { server.state().driverByCallsign(ServerState.CALLSIGN.toLong()).shift }
    // The seed driver has no active plan: the plans screen opens; the first plan, confirmed.
    tap(reach { main.findViewById<RecyclerView>(R.id.rv_driver_plan)?.getChildAt(0) })
    tap(reach { main.findViewById<View>(R.id.tv_default_dialog_positive) })
    waitFor { true.takeIf { !Navigation.hasRouter("PritaRexRouter") } }
}

/** Waits until [find] gives a view a finger can reach: shown, sized, whole inside the window (done moving). */
fun <V : View> reach(find: () -> V?): V = waitFor {
    find()?.also(::drawFrame)?.takeIf(::wholeInWindow)
}

private fun wholeInWindow(v: View): Boolean {
    val at = IntArray(2).also(v::getLocationInWindow)
    return v.isShown && v.width > 0 && v.height > 0 && at[0] >= 0 && at[1] >= 0 &&
        at[0] + v.width <= v.rootView.width && at[1] + v.height <= v.rootView.height
}

/** The row of the plans screen whose title is [title], once the list shows it. */
fun planRow(main: MainActivity, title: String): View? {
    val list = main.findViewById<RecyclerView>(R.id.rv_driver_plan) ?: return null
    return (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tv_item_tariff_tariff_title).text == title }
}

/** The dispatcher gives [orderId] to the driver at [status] while Home is up; the app opens it. */
fun assignOrder(server: DispatchServer, orderId: Long, status: Int) {
    synchronized(server.state()) {
        server.state().order(orderId).apply { driverId = ServerState.WORKER_ID; this.status = status }
    }
    server.publish()
}

/**
 * Draws [view]'s window once, as the screen does each frame: a drawer or a sliding panel moves on
 * only while its window is drawn (computeScroll), which Robolectric's looper alone never does.
 */
private fun drawFrame(view: View) {
    val root = view.rootView
    if (root.width > 0 && root.height > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
}

/**
 * Like [reach], for a view in a scrolling column: while it is not whole in the window, a finger
 * drags the column up (down, moves, up through the window) by half its height.
 */
fun <V : View> swipeTo(find: () -> V?): V {
    repeat(10) {
        val view = waitFor(find)
        drawFrame(view)
        if (wholeInWindow(view)) return view
        var column: View = view
        while (column !is NestedScrollView) column = column.parent as? View ?: error("out of the window, in no scrolling column: $view")
        val top = IntArray(2).also(column::getLocationInWindow)
        val x = top[0] + column.width / 2f
        val from = top[1] + column.height * 3 / 4f
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) = column.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50L, action,
            x, from - column.height / 2f * step / 10, 0))
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, 10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return reach(find)
}
