/*
 * Passes each date change from an Android DatePicker to the date-picker view, so the view's date
 * follows the picker.
 */
package app.datepicker;

import android.widget.DatePicker;

import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerView;

public final class DatePickerChangedListener implements DatePicker.OnDateChangedListener {
    public final DatePickerView view;

    public DatePickerChangedListener(DatePickerView view) {
        this.view = view;
    }

    @Override
    public final void onDateChanged(android.widget.DatePicker datePicker, int year, int month,
                                    int dayOfMonth) {
        // The month arrives zero-based, as DatePicker reports it (January is 0), and is passed on
        // unchanged.
        view.updateDate(year, month, dayOfMonth);
    }
}
