/*
 * Builds the ticket-tags bottom sheet and handles back presses for it. createView inflates the
 * sheet layout into the parent and wraps it with the component's view model, while canGoBack
 * either pops this router when no view exists or hands the back press to the sheet itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags

import android.view.LayoutInflater
import android.view.ViewGroup
import app.prinono.tickettags.PrinonoTicketTagsContract
import app.prinono.tickettags.PrinonoTicketTagsView2
import app.mvp.BaseViewGroup
import app.ui.binding.ViewPrinonoTicketTypeBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class PrinonoTicketTagsRouter(component: PrinonoTicketTagsContract)
    : BaseViewRouter(component) {

    override fun createView(parentView: ViewGroup): BaseViewGroup {
        val layoutInflater = LayoutInflater.from(parentView.context)
        val binding = ViewPrinonoTicketTypeBinding.inflate(layoutInflater, parentView)

        // Throws ClassCastException if the component's view model is not a
        // PrinonoTicketTagsView2.
        return PrinonoTicketTagsView(binding,
                viewModel as PrinonoTicketTagsView2, parentView.context)
    }

    /**
     * Always returns true, so the back press counts as handled whether the router is popped or the
     * sheet is toggled.
     */
    override fun canGoBack(): Boolean {
        val sheet = currentView
        if (sheet == null) {
            Navigation.popRouter(this, true)
        } else {
            (sheet as PrinonoTicketTagsView).toggleSheet()
        }
        return true
    }

}
