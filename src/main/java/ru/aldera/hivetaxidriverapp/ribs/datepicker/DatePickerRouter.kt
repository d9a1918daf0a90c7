/*
 * Attaches the date-picker screen: createView builds a DatePickerView over the inflated binding,
 * and a back press removes this router through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import app.datepicker.DatePickerComponent
import app.datepicker.DatePickerView2
import app.mvp.BaseViewGroup
import app.ui.binding.DatePickerBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DatePickerRouter(component: DatePickerComponent) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = DatePickerBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        // The component's view model must be a DatePickerView2, otherwise this cast throws.
        return DatePickerView(binding, viewModel as DatePickerView2, parentViewGroup.context)
    }

    override fun canGoBack(): Boolean {
        // The router removes itself here, and returning true marks the back press as handled.
        Navigation.popRouter(this, true)
        return true
    }
}
