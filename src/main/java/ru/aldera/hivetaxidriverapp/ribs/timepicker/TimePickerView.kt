/*
 * Creates a 24-hour TimePicker in code, styles it for the light or dark theme, and seeds it from
 * the view model's initial hour and minute. The picker is then added to the binding's picker
 * container. Each change the user makes is written back to the view model as an hour and minutes.
 * The positive button confirms, while the negative button and the background both dismiss.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TimePicker
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.TimePickerBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import timepickerdi.TimePickerContract
import app.formatting.UiUtils
import app.formatting.ViewUtils

@SuppressLint("ViewConstructor")
class TimePickerView(binding: TimePickerBinding, viewModel: TimePickerContract, context: Context) :
    BaseFrameLayout<TimePickerBinding, TimePickerContract>(binding, viewModel, context), View.OnClickListener {

    override fun onClick(view: View?) {
        // A null view returns at once, and any id not listed does nothing.
        when (view?.id ?: return) {
            R.id.tv_time_picker_positive -> viewModel.confirm()
            R.id.tv_time_picker_negative,
            R.id.view_time_picker -> viewModel.dismiss()
            else -> {}
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The picker style follows the app's light-theme check. The same style id is used both for
        // the wrapper context and as defStyleRes.
        val theme = if (UiUtils.isLightTheme(context)) {
            R.style.TimePickerLightTheme
        } else {
            R.style.TimePickerDarkTheme
        }
        val timePicker = TimePicker(ContextThemeWrapper(context, theme), null, theme).apply {
            setIs24HourView(true)
            // The hour and minute properties exist from API 23 on; older releases only have the
            // currentHour and currentMinute setters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = viewModel.initialHour()
                minute = viewModel.initialMinute()
            } else {
                currentHour = viewModel.initialHour()
                currentMinute = viewModel.initialMinute()
            }
            // The listener is attached after the initial values are set, so seeding the picker is
            // not reported back to the view model as a change.
            setOnTimeChangedListener { _, selectedHour, selectedMinute ->
                viewModel.setHour(selectedHour)
                viewModel.setMinutes(selectedMinute)
            }
        }
        val title = viewModel.getTitle()
        // A null title hides the title view entirely instead of showing empty text.
        if (title != null) {
            binding.titleView.visibility = View.VISIBLE
            binding.titleView.text = title
        } else {
            binding.titleView.visibility = View.GONE
        }
        binding.pickerContainer.addView(timePicker)
        binding.positiveButton.setOnClickListener(this)
        binding.negativeButton.setOnClickListener(this)
        binding.backgroundView.setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hides the soft keyboard as the picker leaves the window.
        ViewUtils.hideKeyboard(this)
    }
}
