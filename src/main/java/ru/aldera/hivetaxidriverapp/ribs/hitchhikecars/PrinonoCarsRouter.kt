/*
 * Router for the car-choice bottom sheet. createView inflates the CarsBinding layout and wraps it,
 * together with the router's viewModel, in a PrinonoCarsView. canGoBack handles the back press by
 * toggling that sheet or, when no view is attached, popping this router through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.CarsBinding
import app.prinono.PrinonoCarsComponent
import app.prinono.PrinonoCarsView2
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
class PrinonoCarsRouter(component: PrinonoCarsComponent) :
    BaseViewRouter(component) {

    /**
     * Builds the car list sheet, giving it the router's viewModel, which must be a
     * PrinonoCarsView2 or the cast throws.
     */
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val layoutInflater = LayoutInflater.from(parentViewGroup.context)
        val binding = CarsBinding.inflate(layoutInflater, parentViewGroup)
        return PrinonoCarsView(
            binding,
            viewModel as PrinonoCarsView2,
            parentViewGroup.context
        )
    }

    override fun canGoBack(): Boolean {
        val sheet = currentView as PrinonoCarsView?
        if (sheet == null)
            Navigation.popRouter(
                this,
                true
            )
        else
            sheet.toggleSheet()
        // Both branches return true, which tells the caller the back press was handled here.
        return true
    }
}
