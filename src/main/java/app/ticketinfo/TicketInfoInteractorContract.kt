/*
 * The ticket info view's operations: the ticket type, a flow of the loaded info, and the action
 * and close handlers.
 */
package app.ticketinfo

import app.mvp.InteractorContract
import app.ticketinfo.model.TicketInfo
import kotlinx.coroutines.flow.Flow

interface TicketInfoInteractorContract: InteractorContract {
    fun getTicketType(): Byte
    fun getTicketInfoFlow(): Flow<TicketInfo?>
    fun onActionClicked()
    fun onCloseRequested()
}
