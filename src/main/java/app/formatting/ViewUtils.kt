/*
 * Holds top-level View extensions for keyboard, visibility and orientation, plus number and
 * duration formatting, with an object that forwards to them under ViewUtils.
 */
package app.formatting

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Adds one before truncating when the tenths fraction is at least half; 2.36 becomes 23.6, then
 * 24.6, then "2.4", and 2.34 gives "2.3".
 */
fun roundToTenth(distance: Float): String {
	var d = distance
	d *= 10
	d = if (d - d.toInt() < 0.5f) d else d + 1
	return (d.toInt() / 10f).toString()
}

/**
 * Milliseconds are truncated to whole seconds; 3725000 gives "1:02:05", while 65000 gives "1:05"
 * since minutes are padded only when hours show.
 */
fun formatDuration(duration: Long): String {
	val durationSeconds = duration / 1000
	var minutes = (durationSeconds / 60).toInt()
	val seconds = (durationSeconds % 60).toInt()
	val hours = minutes / 60
	if (hours > 0) minutes %= 60
	val minutesStr = (if (minutes < 10) "0" else "") + minutes
	val secondsStr = (if (seconds < 10) "0" else "") + seconds
	return (if (hours > 0) "$hours:$minutesStr" else "" + minutes) + ":" + secondsStr
}

/**
 * Hides the soft keyboard, if it is shown.
 */
fun View.hideKeyboard() {
	val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
	if (manager is InputMethodManager) {
		manager.hideSoftInputFromWindow(windowToken, 0)
	}
}

fun showKeyboard(view: View) {
	// The view takes focus first, since the input method shows for the focused view.
	view.requestFocus()
	val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
	if (manager is InputMethodManager) {
		manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
	}
}

fun View.makeGone() {
	visibility = View.GONE
}

val View.isPortrait: Boolean
	get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * True hides with GONE, which also frees the view's layout space.
 */
fun View.setGoneOrVisible(isGone: Boolean) = if (isGone) makeGone() else makeVisible()

fun View.makeVisible() {
	visibility = View.VISIBLE
}

/** The helpers above under the object name some callers use. */
object ViewUtils {
	fun hideKeyboard(view: View) = view.hideKeyboard()
	fun showKeyboard(view: View) = app.formatting.showKeyboard(view)
	fun formatDuration(duration: Long) = app.formatting.formatDuration(duration)
	fun roundToTenth(distance: Float) = app.formatting.roundToTenth(distance)
	fun isPortrait(view: View) = view.isPortrait
}
