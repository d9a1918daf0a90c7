/*
 * Builds the history screen's view from an inflated binding and this router's view model. Back
 * presses are handled by popping this router off the navigation stack.
 */
package ru.aldera.hivetaxidriverapp.ribs.history

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.binding.ViewHistoryBinding
import app.history.HistoryComponent
import app.history.HistoryScreen

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class HistoryRouter(
    component: HistoryComponent
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): HistoryView {
        val binding = ViewHistoryBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        return HistoryView(binding, viewModel as HistoryScreen, parentViewGroup.context)
    }

    override fun canGoBack(): Boolean {
        // Back is always consumed here. The router removes itself and returns true, so no further
        // back handling runs.
        Navigation.popRouter(this, true)
        return true
    }
}
