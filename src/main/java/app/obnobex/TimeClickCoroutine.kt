/*
 * Handles a tap on the time filter. CLEAR nulls the stored time, clears it in the first row when
 * that row is a Filter, and reloads the list. Any other action, on the main thread, builds a time
 * picker titled from app resources and preset with the current time, which is null when none is
 * set. The picker reports to the parent controller, and its router is pushed with false where the
 * tags handler passes true.
 */
package app.obnobex

import app.tickets.Content
import obnobex.ObnoBexInteractor
import app.tickets.ListEntry
import app.tickets.SelectionAction
import timepicker.TimePickerBuilderProvider
import timepicker.TimePickerPresenter
import com.hivetaxi.driver.ostkovrov.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter

class TimeClickCoroutine(
    private val action: SelectionAction,
    private val interactor: ObnoBexInteractor,
) {
    suspend fun run() {
        if (action == SelectionAction.CLEAR) {
            interactor.time = null
            // Throws unless the state is Content holding at least one item. CLEAR runs on the
            // caller's dispatcher, since only the other branch switches to Main.
            val item = (interactor.ticketsState.value as Content).items[0] as ListEntry
            if (item is ListEntry.Filter) {
                interactor.updateFirstItem(item.copy(time = null))
            }
            interactor.refreshAll()
        } else {
            withContext(Dispatchers.Main) {
                val parentRouter = interactor.router
                val time: LocalTime? = interactor.time
                // Both casts throw unless the parent router's component is a
                // TimePickerBuilderProvider and its controller a TimePickerCallback.
                val componentBuilder = parentRouter.component as TimePickerBuilderProvider
                val title = Navigation.appContext.getString(R.string.prinono_time_picker_title)
                val listener = parentRouter.controller as TimePickerPresenter.TimePickerCallback
                val component =
                    componentBuilder.timePickerBuilder()
                        .title(title)
                        .time(time)
                        .callback(listener)
                        .build()
                val router = TimePickerRouter(component)
                router.controller.attachRouter(router)
                Navigation.pushRouter(router, false)
            }
        }
    }
}
