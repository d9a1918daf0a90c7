/*
 * Holds the date picker's state: bounds from today to one month ahead in epoch milliseconds, and a
 * selection that starts at the given date or, when it is null, at today. confirm reports the
 * selection to the callback and then asks the router to go back; dismiss only goes back.
 */
package app.datepicker

import app.mvp.BaseController
import org.joda.time.LocalDate
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter

class DatePickerPresenter(
    date: LocalDate?,
    private val callback: DateSetCallback
) : BaseController(), DatePickerView2 {

    override val minDate: Long
    override val maxDate: Long

    override var year: Int
    override var month: Int
    override var day: Int

    init {
        val today = LocalDate.now()
        val selected = date ?: today

        minDate = today.toDate().time
        maxDate = today.plusMonths(1).toDate().time

        year = selected.year
        // Month is zero-based here, so March (monthOfYear 3) is stored as 2.
        month = selected.monthOfYear - 1
        day = selected.dayOfMonth
    }

    override fun confirm() {
        callback.onDateSet(year, month, day)
        (currentRouter as DatePickerRouter).canGoBack()
    }

    override fun dismiss() {
        (currentRouter as DatePickerRouter).canGoBack()
    }

    interface DateSetCallback {
        fun onDateSet(year: Int, month: Int, day: Int)
    }
}
