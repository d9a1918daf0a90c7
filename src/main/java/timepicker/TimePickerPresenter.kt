/*
 * Holds the time picker's current hour and minute, seeded from the given time or the clock. On
 * confirm it passes them to the callback and then calls the router's canGoBack.
 */
package timepicker

import app.mvp.BaseController
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter
import timepickerdi.TimePickerContract

class TimePickerPresenter(
    private val title: String?,
    time: LocalTime?,
    private val callback: TimePickerCallback
) : BaseController(), TimePickerContract {

    /**
     * Starts from the given time, or from now when there is none; the picker keeps these current.
     */
    private var hour: Int
    private var minutes: Int

    init {
        val selected = time ?: LocalTime.now()
        hour = selected.hourOfDay
        // With no time given at 14:05, the picker starts at hour 14, minute 5.
        minutes = selected.minuteOfHour
    }

    override fun getTitle(): String? = title

    override fun initialHour(): Int = hour

    override fun initialMinute(): Int = minutes

    override fun setHour(hour: Int) {
        // Stored as given; no range is checked here.
        this.hour = hour
    }

    override fun setMinutes(minutes: Int) {
        this.minutes = minutes
    }

    override fun confirm() {
        callback.onTimeSet(hour, minutes)
        (currentRouter as TimePickerRouter).canGoBack()
    }

    /**
     * Only the router is called, so the callback hears nothing of a dismissal.
     */
    override fun dismiss() {
        (currentRouter as TimePickerRouter).canGoBack()
    }

    interface TimePickerCallback {
        fun onTimeSet(hourOfDay: Int, minute: Int)
    }
}
