/*
 * Handles the OK button of the template-delete dialog that FilterPresenter opens, by asking the
 * router's FilterPresenter to remove the template with templateId.
 */
package app.filter2

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterRouter

class DeleteConfirmAction(
    val router: FilterRouter,
    val templateId: Long
) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        (router.controller as FilterPresenter).removeTemplate(templateId)
    }
}
