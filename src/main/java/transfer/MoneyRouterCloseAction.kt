/*
 * Dialog positive-button handler that pops navigation back until the "MoneyRouter" entry is
 * reached.
 */
package transfer

import defaultdialog.DefaultDialogInteractor.PositiveButtonListener
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

internal class MoneyRouterCloseAction : PositiveButtonListener {
    override fun onPositiveButtonClick() {
        Navigation.popUntil("MoneyRouter")
    }
}
