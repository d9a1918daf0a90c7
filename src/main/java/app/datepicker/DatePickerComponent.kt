/*
 * Exposes a DatePickerPresenter through ComponentProvider; its Builder takes an optional preset
 * date and a result callback before build creates the component.
 */
package app.datepicker

import app.mvp.ComponentProvider
import org.joda.time.LocalDate

interface DatePickerComponent : ComponentProvider<DatePickerPresenter> {

    interface Builder {
        fun date(date: LocalDate?): Builder
        fun callback(callback: DatePickerPresenter.DateSetCallback): Builder
        fun build(): DatePickerComponent
    }
}
