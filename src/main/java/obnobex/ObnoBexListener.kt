package obnobex

import app.mvp.InteractorContract
import app.tickets.Content
import app.tickets.SelectionAction
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the ticket board's view reads from and reports to its interactor.
 */
interface ObnoBexListener : InteractorContract {
    val viewState: StateFlow<Content>

    /** One event per finished load, whether it succeeded or failed. */
    val events: SharedFlow<Any>

    val errorMessage: SharedFlow<String?>

    fun close()

    /** Opens the driver's own tickets. */
    fun hideLoading()

    /** The list was scrolled to its end: the next page. */
    fun onTicketsChanged()

    /** Opens the create-ticket screen, filled from the filter. */
    fun openOriginPicker()

    /** The board came back to the front. */
    fun openDestinationPicker()

    /** A filter row: type 0 origin, 1 destination, 2 date, 3 time, 4 tags. */
    fun onPlaceSelected(type: Byte, action: SelectionAction)

    /** A ticket card, by its key. */
    fun setTimeMillis(id: Long)

    fun onRefresh()
}
