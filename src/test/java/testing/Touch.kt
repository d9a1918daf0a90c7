package testing

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf

/**
 * A finger's tap: ACTION_DOWN and ACTION_UP at [view]'s centre, sent through its window (the
 * activity's or the dialog's) as the touch screen sends them. Fails when the control is not shown,
 * has no size or lies outside the window, where a finger can't reach it.
 */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idle()
    val root = view.rootView
    val at = IntArray(2).also(view::getLocationInWindow)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    check(view.isShown && view.width > 0 && view.height > 0) { "not tappable (${view.width}x${view.height}, shown ${view.isShown}): $view" }
    check(x < root.width && y < root.height && x >= 0 && y >= 0) { "outside the window at ($x, $y): $view" }
    val time = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
