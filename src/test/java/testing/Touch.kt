package testing

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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
    touch(root, x, y, view)
}

/** A finger's tap on a Compose node: at its centre in the window, through [root] (the window's decor view). */
fun tap(node: SemanticsNode, root: View) {
    shadowOf(Looper.getMainLooper()).idle()
    val bounds = node.boundsInWindow
    check(bounds.width > 0 && bounds.height > 0) { "not tappable (${bounds.width}x${bounds.height}): $node" }
    touch(root, bounds.center.x, bounds.center.y, node)
}

fun touch(root: View, x: Float, y: Float, what: Any) {
    check(x < root.width && y < root.height && x >= 0 && y >= 0) { "outside the window at ($x, $y): $what" }
    val time = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the Compose control (a node with a click action) that shows [text] in [root]'s window, once it is there. */
fun tapText(root: View, text: String) = tap(waitFor {
    composeNodes(root).firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
    }
}, root)

/** The Compose nodes of every composition in [view]'s tree. */
fun composeNodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
    is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts of the TextViews in [view]'s tree, in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
