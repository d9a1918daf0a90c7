/*
 * A stateless singleton listener that passes the update-downloaded dialog's confirm click to
 * UpdateManager.installUpdate.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import defaultdialog.DefaultDialogInteractor.PositiveButtonListener
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

internal object UpdateInstallAction : PositiveButtonListener {
    override fun onPositiveButtonClick() {
        UpdateManager.installUpdate()
    }
}
