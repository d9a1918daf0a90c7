/*
 * Forwards each amount text to the interactor's updateCost and accepts it; the cast fails if the
 * router's controller is another type.
 */
package app.ralbetor

import app.editdialog.EditDialogConfig
import ru.aldera.hivetaxidriverapp.ribs.ralbetor.RalbeTorRouter

class AmountInputListener(private val router: RalbeTorRouter) : EditDialogConfig.InputValidator {

    override fun validate(s: String): Boolean {
        val ctrl = router.controller as RalbeTorInteractor
        ctrl.updateCost(s)
        return true
    }
}
