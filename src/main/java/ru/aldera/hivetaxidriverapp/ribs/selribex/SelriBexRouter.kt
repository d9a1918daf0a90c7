/*
 * Routes to the ticket history screen. createView builds SelriBexView around the router's
 * presenter, and back always pops this router. After a ticket is created, a success snackbar can
 * be shown on the current view.
 */
package ru.aldera.hivetaxidriverapp.ribs.selribex

import android.view.LayoutInflater
import android.view.ViewGroup
import app.formatting.UiUtils
import app.selribex.SelriBexApi
import app.selribex.SelriBexPresenter
import app.mvp.BaseViewGroup
import app.ui.binding.ViewSelriBexBinding
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class SelriBexRouter(component: SelriBexApi) : BaseViewRouter(component) {

    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val binding = ViewSelriBexBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        // The cast throws if the interactor is not a SelriBexPresenter.
        val presenter = viewModel as SelriBexPresenter
        return SelriBexView(binding, presenter, viewGroup.context)
    }

    override fun canGoBack(): Boolean {
        // Pops unconditionally and returns true, so back is always consumed here.
        Navigation.popRouter(this, true)
        return true
    }

    fun showCreateTicketSuccess() {
        (currentView as SelriBexView?)?.let {
            UiUtils.showSnackbar(it, R.string.prinono_create_ticket_message_success, 0)
        }
    }
}
