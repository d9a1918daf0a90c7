/*
 * Builds the support screen from ViewSupportBinding and the component's SupportPresenter, and
 * handles back by removing itself from navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.support.SupportComponent
import app.support.SupportPresenter
import app.ui.binding.ViewSupportBinding

class SupportRouter(component: SupportComponent) :
    BaseViewRouter(component) {
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        return SupportView(
            ViewSupportBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup),
            viewModel as SupportPresenter,
            parentViewGroup.context
        )
    }

    /**
     * Back pops this router through the shared Navigation instance before reporting the press as
     * handled.
     */
    override fun canGoBack(): Boolean {
        Navigation.instance.popRouter(this, true)
        return true
    }
}
