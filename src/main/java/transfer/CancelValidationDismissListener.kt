/*
 * Dialog dismiss handler that, like the positive button, makes the transfer interactor clear its
 * pending transfer state.
 */
package transfer

import defaultdialog.DefaultDialogInteractor.DismissListener
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter

internal class CancelValidationDismissListener(private val router: TransferMoneyRouter) : DismissListener {
    override fun onDismiss() {
        (router.controller as TransferMoneyInteractor).cancelValidation()
    }
}
