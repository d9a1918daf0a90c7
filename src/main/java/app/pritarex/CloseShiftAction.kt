/*
 * Dialog yes-button action that fetches the screen's controller from the router and calls
 * selectPlan with null, which deactivates the active plan.
 */
package app.pritarex

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.pritarex.PritaRexRouter

class CloseShiftAction(private val router:PritaRexRouter) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        val controller: PritaRexInteractor = router.controller as PritaRexInteractor
        controller.selectPlan(null)
    }
}
