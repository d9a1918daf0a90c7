package taximetermenudi

import app.mvp.BaseController
import app.mvp.router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.QuanetroMenuRouter

/**
 * The taximeter menu's presenter: the order it is open for and its own component; back pops the
 * menu.
 */
class QuanetroMenuPresenter(override val orderId: Long, private val menu: () -> QuanetroMenuComponent) :
    BaseController(), QuanetroMenuContract {

    override val component: QuanetroMenuComponent get() = menu()

    override fun goBack() {
        Navigation.popRouter(router as QuanetroMenuRouter, true)
    }
}
