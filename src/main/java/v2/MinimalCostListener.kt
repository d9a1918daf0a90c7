/*
 * Passes the cost dialog's text to applyMinimalCost, whose boolean result tells the dialog whether
 * the value was accepted.
 */
package v2

import app.editdialog.EditDialogConfig
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter

internal class MinimalCostListener(private val router: FilterEditorRouter) : EditDialogConfig.InputValidator {
    override fun validate(newValue: String): Boolean {
        val interactor = router.controller as FilterEditorInteractor
        return interactor.applyMinimalCost(newValue)
    }
}
