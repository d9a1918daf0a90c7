package app.dialog

import defaultdialog.DefaultDialogComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter

/**
 * Wraps a default dialog component in its router, tagged so Navigation can find or pop it.
 */
object DialogFactory {
    @JvmStatic
    fun createRouter(component: DefaultDialogComponent, tag: String): DefaultDialogRouter {
        return DefaultDialogRouter(component).also { it.tag = tag }
    }
}
