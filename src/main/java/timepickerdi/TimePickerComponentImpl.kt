/*
 * Builds the time picker's component. The builder gathers title, time and callback, build checks
 * the callback, and the constructor makes the one presenter that the component exposes.
 */
package timepickerdi

import org.joda.time.LocalTime
import timepicker.TimePickerPresenter

/**
 * One presenter per picker, made from the title, time and callback given to the builder.
 */
class TimePickerComponentImpl private constructor(
    title: String?,
    time: LocalTime?,
    callback: TimePickerPresenter.TimePickerCallback
) : TimePickerComponent {

    override val component: TimePickerPresenter = TimePickerPresenter(title, time, callback)

    class Builder : TimePickerComponent.Builder {
        // Title and time may stay null; a null time makes the presenter start from the current
        // time.
        private var title: String? = null
        private var time: LocalTime? = null
        private var callback: TimePickerPresenter.TimePickerCallback? = null

        override fun title(title: String?): TimePickerComponent.Builder {
            this.title = title
            return this
        }

        override fun time(time: LocalTime?): TimePickerComponent.Builder {
            this.time = time
            return this
        }

        override fun callback(callback: TimePickerPresenter.TimePickerCallback): TimePickerComponent.Builder {
            this.callback = callback
            return this
        }

        override fun build(): TimePickerComponent {
            // A missing callback throws IllegalStateException with this message. The builder keeps
            // its values, so it can build again.
            return TimePickerComponentImpl(title, time, checkNotNull(callback) { "TimePickerCallback must be set" })
        }
    }
}
