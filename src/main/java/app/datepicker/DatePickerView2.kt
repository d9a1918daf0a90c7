/*
 * Contract for the date picker screen: bounds in epoch milliseconds, editable year, month and day,
 * and confirm or dismiss actions.
 */
package app.datepicker

import app.mvp.InteractorContract

interface DatePickerView2 : InteractorContract {
    val minDate: Long
    val maxDate: Long

    var year: Int
    var month: Int
    var day: Int

    fun confirm()
    fun dismiss()
}
