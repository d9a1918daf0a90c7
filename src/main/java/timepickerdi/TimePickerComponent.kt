package timepickerdi

import app.mvp.ComponentProvider
import org.joda.time.LocalTime
import timepicker.TimePickerPresenter

interface TimePickerComponent : ComponentProvider<TimePickerPresenter> {

    /**
     * The time may be null; the presenter then starts from the current time.
     */
    interface Builder {
        fun title(title: String?): Builder
        fun time(time: LocalTime?): Builder
        fun callback(callback: TimePickerPresenter.TimePickerCallback): Builder
        fun build(): TimePickerComponent
    }
}
