/*
 * Router for the taximeter menu: createView inflates a TaximeterMenuBinding and builds
 * QuanetroMenuView over it, casting the component's view model to QuanetroMenuContract.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.TaximeterMenuBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import taximetermenudi.QuanetroMenuComponent
import taximetermenudi.QuanetroMenuContract

@StabilityInferred(parameters = 0)
class QuanetroMenuRouter(component: QuanetroMenuComponent) : BaseViewRouter(component) {

    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val binding = TaximeterMenuBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        return QuanetroMenuView(binding, viewModel as QuanetroMenuContract, viewGroup.context)
    }

    /**
     * Back removes only this router and returns true. Unlike the two Quanetro routers, it has no
     * popUntil step first.
     */
    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }
}
