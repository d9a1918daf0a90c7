/*
 * Builds the tariff screen for its component and handles back navigation. createView inflates
 * DriverPlanBinding into the parent and wraps it in PritaRexView together with the component's
 * view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.pritarex

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.DriverPlanBinding
import app.pritarex.PritaRexComponent
import app.pritarex.PritaRexInteractor
import app.pritarex.PritaRexView2
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class PritaRexRouter(
        component: PritaRexComponent
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val layoutInflater = LayoutInflater.from(parentViewGroup.context)
        val pritaRexBinding = DriverPlanBinding.inflate(layoutInflater, parentViewGroup)

        // Throws ClassCastException if the component's view model is not a PritaRexView2.
        return PritaRexView(pritaRexBinding, viewModel as PritaRexView2, parentViewGroup.context)
    }

    /**
     * Back always ends the shift through the interactor and then returns true; the cast throws if
     * the interactor is not a PritaRexInteractor.
     */
    override fun canGoBack(): Boolean {
        (interactor as PritaRexInteractor).onEndShift()
        return true
    }

}
