/*
 * Router for the time picker: it inflates a TimePickerBinding and builds TimePickerView with the
 * view model cast to TimePickerContract. On back it pops only itself and returns true, so the
 * press is always treated as handled.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TimePickerBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import timepickerdi.TimePickerComponent
import timepickerdi.TimePickerContract

class TimePickerRouter(component: TimePickerComponent) : BaseViewRouter(component) {

    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val binding = TimePickerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        return TimePickerView(binding, viewModel as TimePickerContract, viewGroup.context)
    }

    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }
}
