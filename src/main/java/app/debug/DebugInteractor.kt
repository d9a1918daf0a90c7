package app.debug

import app.mvp.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugRouter

/**
 * The server-error list reads the stored log itself; the interactor only closes the screen.
 */
class DebugInteractor : BaseController(), DebugListener2 {
    override fun openRouter() {
        Navigation.popRouter(getRouter22<DebugRouter>(), true)
    }
}
