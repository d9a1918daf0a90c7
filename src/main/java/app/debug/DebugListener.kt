package app.debug

import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugListAdapter
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugView

/**
 * The debug screen's toolbar back button, and the error list's link back to the screen: a row's
 * click reaches [view] through it.
 */
class DebugListener(@JvmField val view: DebugView) : Toolbar.LeftButtonListener, DebugListAdapter.CrashActionListener {
    override fun onClick() {
        view.clearErrors()
    }
}
