/*
 * Builds the history-period bottom sheet from an inflated layout binding and the component's
 * viewModel, and decides what a back press does: it toggles the sheet while a view exists and pops
 * this router otherwise.
 */
package ru.aldera.hivetaxidriverapp.ribs.historyperiod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import databinding.HistoryPeriodBinding
import app.historyperiod.HistoryPeriodBuilder
import app.historyperiod.HistoryPeriodListener
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
internal class HistoryPeriodRouter(
    component: HistoryPeriodBuilder
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = HistoryPeriodBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        return HistoryPeriodView(
            binding = binding,
            viewModel = viewModel as HistoryPeriodListener,
            context = parentViewGroup.context
        )
    }

    /**
     * When currentView is null the safe-call chain yields null, so the elvis branch pops this
     * router instead. Returning true in every case tells the caller the back press was handled.
     */
    override fun canGoBack(): Boolean {
        (currentView as HistoryPeriodView?)?.toggleSheet() ?: Navigation.popRouter(this, true)
        return true
    }

}
