/*
 * Forwards each comment text to the interactor's updateComment and always accepts it; the cast
 * throws if the router's controller is a different type.
 */
package app.ralbetor

import app.editdialog.EditDialogConfig
import ru.aldera.hivetaxidriverapp.ribs.ralbetor.RalbeTorRouter

class CommentInputListener(private val router: RalbeTorRouter) : EditDialogConfig.InputValidator {

    override fun validate(s: String): Boolean {
        val ctrl = router.controller as RalbeTorInteractor
        ctrl.updateComment(s)
        return true
    }
}
