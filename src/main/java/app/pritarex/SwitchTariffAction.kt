/*
 * Dialog yes-button action for moving between plans: selectPlan receives the new id, deactivates
 * the active plan and activates the new one once deactivation is reported.
 */
package app.pritarex

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.pritarex.PritaRexRouter

class SwitchTariffAction (private val router:PritaRexRouter, private val planId:String?) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        val controller: PritaRexInteractor = router.controller as PritaRexInteractor
        controller.selectPlan(planId)
    }
}
