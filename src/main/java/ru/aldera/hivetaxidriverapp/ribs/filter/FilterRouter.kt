/*
 * Router of the filter bottom sheet. It creates a FilterView from an inflated FilterBinding and,
 * on back, collapses or expands the sheet, or pops itself when no view exists. It also opens a
 * filter editor screen. That editor's component comes from this component's builder, and this
 * router's controller serves as the editor's callback.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FilterBinding
import app.filter2.FilterView2 as FilterInteractor
import app.filter2.FilterScreen
import v2.FilterEditorBuilderProvider as BuilderProvider
import v2.FilterEditorComponent
import v2.FilterEditorInteractor
import radar.NewsFilter
import app.mvp.BaseRouter
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter

class FilterRouter(component: FilterScreen) : BaseViewRouter(component) {
    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val binding = FilterBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        return FilterView(binding, viewModel as FilterInteractor, viewGroup.context)
    }

    override fun canGoBack(): Boolean {
        (currentView as FilterView?).run {
            if (this == null) Navigation.popRouter(this@FilterRouter, true)
            else toggleSheet()
        }
        return true
    }

    fun attachFilterEditor(cashPaymentAllowed: Boolean, settings: NewsFilter.FilterSettings) {
        // Both casts throw ClassCastException if the component does not provide the builder or the
        // controller does not implement the editor callback.
        val componentBuilder = component as BuilderProvider
        val onFilterEditorCallback = controller as FilterEditorInteractor.Callback
        val router = FilterEditorRouter(
            componentBuilder.builder()
                .cashPaymentAllowed(cashPaymentAllowed)
                .settings(settings)
                .callback(onFilterEditorCallback)
                .build()
        )
        // The interactor gets its router and onAttach before Navigation.pushRouter sees the new
        // router.
        router.interactor.run {
            attachRouter(router)
            onAttach()
        }
        Navigation.pushRouter(router, false)
    }
}
