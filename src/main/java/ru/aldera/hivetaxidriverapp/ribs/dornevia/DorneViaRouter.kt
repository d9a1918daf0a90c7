/*
 * Routes the order sheet. It builds the sheet's view over the presenter and decides what the back
 * action does: it toggles the sheet while a view is shown and pops this router otherwise.
 */
package ru.aldera.hivetaxidriverapp.ribs.dornevia

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseViewGroup
import app.ui.binding.DorneViaBinding
import dornevia.DorneViaBuilder
import dornevia.DorneViaPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DorneViaRouter(
    component: DorneViaBuilder
): BaseViewRouter(component) {

    /**
     * Always returns true. apply yields its receiver, so the elvis branch runs only when
     * currentView is null.
     */
    override fun canGoBack(): Boolean {
        (currentView as DorneViaView?)?.apply {
            toggleSheet()
        } ?: Navigation.popRouter(this, true)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        return DorneViaView(
            DorneViaBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup),
            viewModel as DorneViaPresenter,
            parentViewGroup.context
        )
    }
}
