package app.trip

import app.editdialog.EditDialogConfig
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter

/**
 * The router's controller must be an OrderFinishInteractor, or validate throws ClassCastException.
 */
internal class CostInputListener(private val router: OrderFinishRouter) :
    EditDialogConfig.InputValidator {
    /**
     * Passes the entered cost to the interactor.
     *
     * @param string New cost input.
     * @return Always false.
     */
    override fun validate(string: String): Boolean {
        (router.controller as OrderFinishInteractor).setCostAdjustment(string)

        // Always false, whatever was entered.
        return false
    }
}
