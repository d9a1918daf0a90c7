/*
 * Edit-dialog validator that passes each entered value to the router's controller, cast to
 * OrderFinishInteractor, via setUsedBonuses, then always returns false.
 */
package app.trip

import app.editdialog.EditDialogConfig
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter

/**
 * @see OrderFinishInteractor.setUsedBonuses

 * @see EditDialogConfig.InputValidator
 */
internal class BonusInputListener(val router: OrderFinishRouter) : EditDialogConfig.InputValidator {

    override fun validate(value: String): Boolean {
        (router.controller as OrderFinishInteractor).setUsedBonuses(value)
        return false
    }
}
