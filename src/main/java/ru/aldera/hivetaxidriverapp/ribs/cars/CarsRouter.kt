/*
 * Builds the cars bottom sheet for this router and decides what the back action does: an attached
 * sheet is toggled, otherwise the router leaves the navigation stack.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import android.view.LayoutInflater
import android.view.ViewGroup
import carsscreen.AppComponent
import carsscreen.CarsViewModel
import app.ui.binding.CarsBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class CarsRouter(
    component: AppComponent
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        return CarsView(
            binding = CarsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup),
            viewModel = interactor as CarsViewModel,
            context = parentViewGroup.context
        )
    }

    override fun canGoBack(): Boolean {
        (currentView as CarsView?)?.toggleSheet() ?: Navigation.popRouter(this, true)
        return true
    }

}
