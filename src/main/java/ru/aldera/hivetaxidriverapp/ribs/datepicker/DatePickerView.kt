/*
 * Shows a themed Android DatePicker inside the binding's container and passes taps to the view
 * model. The positive button calls confirm, while the negative button, the view_date_picker area
 * and a tap on the picker itself all dismiss. The starting date and the min/max limits are read
 * from the view model's fields, which updateDate also writes. The click listeners are attached
 * only in onCreate, so taps are handled only after it has run.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.datepicker.DatePickerChangedListener
import app.datepicker.DatePickerView2
import app.formatting.UiUtils
import app.formatting.ViewUtils
import app.ui.binding.DatePickerBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class DatePickerView(binding: DatePickerBinding, viewModel: DatePickerView2, context: Context) :
    BaseFrameLayout<DatePickerBinding, DatePickerView2>(binding, viewModel, context), View.OnClickListener {

    /**
     * Writes into the same year, month and day fields that onCreate passes to picker.init.
     */
    fun updateDate(year: Int, month: Int, day: Int) {
        viewModel.year = year
        viewModel.month = month
        viewModel.day = day
    }

    fun dismissPicker() {
        viewModel.dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A null view has no id, so the tap is ignored.
            null -> return
            R.id.view_date_picker, R.id.tv_date_picker_negative -> {
                dismissPicker()
            }
            R.id.tv_date_picker_positive -> {
                viewModel.confirm()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The same style id serves as the theme for the wrapper and as the picker's default style.
        val datePickerStyle = if (UiUtils.isLightTheme(context)) R.style.DatePickerLightTheme else R.style.DatePickerDarkTheme
        val pickerTheme = ContextThemeWrapper(context, datePickerStyle)
        val picker = DatePicker(pickerTheme, null, datePickerStyle)
        picker.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        picker.setOnClickListener { dismissPicker() }
        picker.minDate = viewModel.minDate
        picker.maxDate = viewModel.maxDate
        picker.init(viewModel.year, viewModel.month, viewModel.day, DatePickerChangedListener(this))
        picker.invalidate()
        binding.pickerContainer.addView(picker)
        binding.contentLayout.setOnClickListener(this)
        binding.positiveButton.setOnClickListener(this)
        binding.negativeButton.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.hideKeyboard(this)
    }
}
