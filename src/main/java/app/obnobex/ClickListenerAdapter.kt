/*
 * Handles one selection on the board's date filter. run() either clears the date, rewrites the
 * first list entry and refreshes, or switches to the main dispatcher to build a date picker from
 * the parent's component and push it.
 */
package app.obnobex

import app.datepicker.DatePickerBuilderProvider
import app.datepicker.DatePickerPresenter
import app.tickets.Content
import app.tickets.ListEntry
import app.tickets.SelectionAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obnobex.ObnoBexInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter

/**
 * The date row of the board's filter: CLEAR drops the date and reloads, any other action opens the
 * date picker, which reports back to the board's controller.
 */
class ClickListenerAdapter(
    private val action: SelectionAction,
    private val interactor: ObnoBexInteractor,
) {
    suspend fun run() {
        if (action == SelectionAction.CLEAR) {
            interactor.date = null
            // This requires the state to be Content whose first item is a ListEntry; otherwise the
            // cast or the index throws. The entry is only rewritten when it is a Filter.
            val item = (interactor.ticketsState.value as Content).items[0] as ListEntry
            if (item is ListEntry.Filter) {
                interactor.updateFirstItem(item.copy(date = null))
            }
            // The reload happens even when the first entry is not a Filter.
            interactor.refreshAll()
        } else {
            // Router and navigation work runs on the main thread, whatever dispatcher run() is
            // called from.
            withContext(Dispatchers.Main) {
                val parentRouter = interactor.router
                // The parent's component must implement DatePickerBuilderProvider, and its
                // controller DateSetCallback, or these casts throw ClassCastException.
                val componentBuilder = parentRouter.component as DatePickerBuilderProvider
                val listener = parentRouter.controller as DatePickerPresenter.DateSetCallback
                val component = componentBuilder.createBuilder()
                    .date(interactor.date)
                    .callback(listener)
                    .build()
                val router = DatePickerRouter(component)
                // The picker's controller receives its router before the router is pushed.
                router.controller.attachRouter(router)
                Navigation.pushRouter(router, false)
            }
        }
    }
}
