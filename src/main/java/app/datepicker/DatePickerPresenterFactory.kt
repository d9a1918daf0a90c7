/*
 * Creates a new DatePickerPresenter on every get call, reading the optional date and the callback
 * from their providers at that moment, so a null date makes the picker start at today.
 */
package app.datepicker

import dagger.internal.Factory
import javax.inject.Provider
import org.joda.time.LocalDate

class DatePickerPresenterFactory(
    private val module: DatePickerModule,
    private val dateProvider: Provider<LocalDate?>,
    private val callbackProvider: Provider<DatePickerPresenter.DateSetCallback>
) : Factory<DatePickerPresenter> {

    override fun get(): DatePickerPresenter {
        val date = dateProvider.get()
        val callback = callbackProvider.get()
        return DatePickerPresenter(date, callback)
    }
}
