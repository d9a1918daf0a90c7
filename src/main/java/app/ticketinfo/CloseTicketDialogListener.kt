package app.ticketinfo

import defaultdialog.DefaultDialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.PrinonoTicketInfoRouter

internal class CloseTicketDialogListener(private val router: PrinonoTicketInfoRouter) :
    DefaultDialogInteractor.PositiveButtonListener {
    /**
     * The router's controller must be a PrinonoTicketInfoInteractor, otherwise the cast throws.
     */
    override fun onPositiveButtonClick() {
        val interactor = router.controller as PrinonoTicketInfoInteractor
        interactor.closeTicket()
    }
}
