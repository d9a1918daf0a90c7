/*
 * Routes the completed-orders screen. createView inflates the binding into the parent and pairs it
 * with the HistoryOrdersContract view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.historyorders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseViewGroup
import app.ui.binding.HistoryOrdersBinding
import historyorders.HistoryOrdersBuilder
import historyorders.HistoryOrdersContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class HistoryOrdersRouter(
    component: HistoryOrdersBuilder
): BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        return HistoryOrdersView(
            HistoryOrdersBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup),
            viewModel as HistoryOrdersContract,
            parentViewGroup.context
        )
    }

    /**
     * Back always pops this router and returns true, so the back action is always reported as
     * handled here.
     */
    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }
}
