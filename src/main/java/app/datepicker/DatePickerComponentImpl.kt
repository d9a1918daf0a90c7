/*
 * Builds one DatePickerPresenter per component from an optional date and a required callback. The
 * builder stores both, and build passes them through providers to DatePickerPresenterFactory.
 */
package app.datepicker

import javax.inject.Provider
import org.joda.time.LocalDate

/**
 * One presenter per picker, made by DatePickerPresenterFactory from the date and callback given
 * to the builder.
 */
class DatePickerComponentImpl private constructor(
    date: LocalDate?,
    callback: DatePickerPresenter.DateSetCallback
) : DatePickerComponent {

    /**
     * Made once in the constructor; the providers return the captured date and callback.
     */
    override val component: DatePickerPresenter =
        DatePickerPresenterFactory(DatePickerModule(), Provider { date }, Provider { callback }).get()

    class Builder : DatePickerComponent.Builder {
        // May stay null, whether never set or set to null, and build passes it on unchecked.
        private var date: LocalDate? = null
        private var callback: DatePickerPresenter.DateSetCallback? = null

        override fun date(date: LocalDate?): DatePickerComponent.Builder {
            this.date = date
            return this
        }

        override fun callback(callback: DatePickerPresenter.DateSetCallback): DatePickerComponent.Builder {
            this.callback = callback
            return this
        }

        override fun build(): DatePickerComponent {
            // Only the callback is required; without it build throws IllegalStateException.
            return DatePickerComponentImpl(date, checkNotNull(callback) { "DateSetCallback must be set" })
        }
    }
}
