package app.datepicker

import app.di2.InstanceProvider
import app.provider.Provider2
import org.joda.time.LocalDate

class DatePickerPresenterFactory(
    private val module: DatePickerModule,
    private val dateProvider: Provider2<LocalDate>,
    private val callbackProvider: Provider2<DatePickerPresenter.DateSetCallback>
) : InstanceProvider {

    /**
     * Builds a new presenter on every call, reading both providers at that moment.
     */
    override fun get(): Any {
        val date = dateProvider.get()
        val callback = callbackProvider.get()
        return DatePickerPresenter(date, callback)
    }
}
