/*
 * Dialog yes-button action that fetches the screen's controller from the router and asks it,
 * through selectPlan, to take up the chosen plan id.
 */
package app.pritarex

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.pritarex.PritaRexRouter

class ChooseTariffAction(private val router:PritaRexRouter, private val planId:String?) : DefaultDialogInteractor.PositiveButtonListener {
    override fun onPositiveButtonClick() {
        val controller: PritaRexInteractor = router.controller as PritaRexInteractor
        controller.selectPlan(planId)
    }
}
