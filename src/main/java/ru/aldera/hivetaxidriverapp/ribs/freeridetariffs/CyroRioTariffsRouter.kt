/*
 * Builds the tariff selection screen by inflating its binding into the parent and wrapping it in
 * CyroRioTariffsView. A back press cancels through the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CyroRioTariffsBinding
import app.cyrorio.tariffs.CyroRioTariffsContract
import app.cyrorio.tariffs.CyroRioPresenter as CyroRioTariffsPresenter
import app.cyrorio.tariffs.CyroRioView
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class CyroRioTariffsRouter(component: CyroRioTariffsContract) : BaseViewRouter(component) {

    override fun createView(parent: ViewGroup): BaseViewGroup {
        val binding = CyroRioTariffsBinding.inflate(LayoutInflater.from(parent.context), parent)
        // This throws a ClassCastException if the view model is not a CyroRioView.
        return CyroRioTariffsView(binding, viewModel as CyroRioView, parent.context)
    }

    /**
     * Returns true after calling the presenter's cancel, so the back press is always reported as
     * handled.
     */
    override fun canGoBack(): Boolean {
        (controller as CyroRioTariffsPresenter).cancel()
        return true
    }
}
