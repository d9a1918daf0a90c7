/*
 * Builds the stop-list screen: the view is inflated into the parent container and bound to the
 * component's controller, cast to StopListViewModel, which throws if the controller does not
 * implement it.
 */
package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseController
import app.mvp.BaseViewGroup
import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import stoplist.StopListViewModel
import ui.ViewStopListBinding

/**
 * The component's controller must implement StopListViewModel.
 */
class StopListRouter(component: ComponentProvider<BaseController>) : BaseViewRouter(component) {
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        return StopListView(
            ViewStopListBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup
            ),
            viewModel as StopListViewModel,
            parentViewGroup.context
        )
    }

    /**
     * Always answers true and requests no pop from Navigation here, unlike SupportRouter.
     */
    override fun canGoBack(): Boolean {
        return true
    }
}
