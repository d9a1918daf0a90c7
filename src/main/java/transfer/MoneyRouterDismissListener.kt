/*
 * Dialog dismiss handler that also pops navigation back until the "MoneyRouter" entry.
 */
package transfer

import defaultdialog.DefaultDialogInteractor.DismissListener
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

internal class MoneyRouterDismissListener : DismissListener {
    override fun onDismiss() {
        Navigation.popUntil("MoneyRouter")
    }
}
