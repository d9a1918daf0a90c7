/*
 * View contract exposing a stream of possibly null ticket models, an error display and dismissal.
 */
package app.ralbetor

import app.mvp.InteractorContract
import app.ticket.TicketModel
import app.ticket.TicketState
import kotlinx.coroutines.flow.Flow

interface RalbeTorView : InteractorContract {

    val stateFlow: Flow<TicketModel?>

    fun showError(ticketState: TicketState)

    fun dismiss2()

}
