/*
 * What the time picker's view calls: title, starting time, edits, then confirm or dismiss.
 */
package timepickerdi

import app.mvp.InteractorContract

interface TimePickerContract : InteractorContract {

    fun getTitle(): String?

    fun initialHour(): Int

    fun initialMinute(): Int

    fun setHour(hour: Int)

    fun setMinutes(minutes: Int)

    fun confirm()

    fun dismiss()
}
