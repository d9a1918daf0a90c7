/*
 * Routes to a ticket info bottom sheet. createView inflates the binding into the parent and passes
 * it to PrinonoTicketInfoView together with the router's viewModel, cast to
 * TicketInfoInteractorContract. Back presses toggle the sheet instead of leaving at once.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseViewGroup
import app.ticketinfo.PrinonoTicketInfoComponent
import app.ticketinfo.TicketInfoInteractorContract
import app.ui.binding.ViewPrinonoTicketInfoBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class PrinonoTicketInfoRouter(component: PrinonoTicketInfoComponent) : BaseViewRouter(component) {

    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val binding = ViewPrinonoTicketInfoBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        return PrinonoTicketInfoView(binding, viewModel as TicketInfoInteractorContract, viewGroup.context)
    }

    /**
     * Back is always consumed. The router is popped only when currentView is null or toggleSheet
     * yields null.
     */
    override fun canGoBack(): Boolean {
        (currentView as PrinonoTicketInfoView?)?.toggleSheet() ?: Navigation.popRouter(this, true)
        return true
    }
}
