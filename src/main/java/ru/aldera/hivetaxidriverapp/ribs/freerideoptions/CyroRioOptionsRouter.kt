/*
 * Shows the options screen. createView inflates its binding into the parent and wraps it in
 * CyroRioOptionsView, and back presses go to the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CyroRioOptionsBinding
import app.calroren.CyroRioContract
import app.calroren.CyroRioComponent as CyroRioOptionsComponent
import app.calroren.CyroRioPresenter as CyroRioOptionsPresenter
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class CyroRioOptionsRouter(component: CyroRioOptionsComponent) : BaseViewRouter(component) {

    override fun createView(parent: ViewGroup): BaseViewGroup {
        val binding = CyroRioOptionsBinding.inflate(LayoutInflater.from(parent.context), parent)
        // This throws a ClassCastException if the view model does not implement CyroRioContract.
        return CyroRioOptionsView(binding, viewModel as CyroRioContract, parent.context)
    }

    /**
     * Always reports the back press as handled by returning true, after handing it to the
     * presenter's onBack, whatever the presenter does with it.
     */
    override fun canGoBack(): Boolean {
        (controller as CyroRioOptionsPresenter).onBack()
        return true
    }
}
