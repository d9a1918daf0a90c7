/*
 * Dialog positive-button handler that makes the transfer interactor cancel validation, which
 * clears its pending transfer state.
 */
package transfer

import defaultdialog.DefaultDialogInteractor.PositiveButtonListener
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter

internal class CancelValidationAction(private val router: TransferMoneyRouter) : PositiveButtonListener {
    override fun onPositiveButtonClick() {
        (router.controller as TransferMoneyInteractor).cancelValidation()
    }
}
