/*
 * Turns a month number 1 to 12 into its localized name from the month or monthOf array at index
 * month minus one; other numbers yield an empty string.
 */
package app.common

import android.content.Context
import com.hivetaxi.driver.ostkovrov.R

class MonthNames(private val context: Context) {

    fun getMonthName(month: Int): String {
        return if (month in 1..12) {
            context.resources.getStringArray(R.array.month)[month - 1]
        } else {
            ""
        }
    }

    fun getMonthOfName(month: Int): String {
        return if (month in 1..12) {
            context.resources.getStringArray(R.array.monthOf)[month - 1]
        } else {
            ""
        }
    }

}
