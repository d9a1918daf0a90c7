/*
 * Serves as the OK-button listener of the withdrawal success dialog and calls Navigation.popUntil
 * with "MoneyRouter".
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

object MoneyRouterCallback : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        Navigation.popUntil("MoneyRouter")
    }
}
