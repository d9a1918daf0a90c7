/*
 * Builds the tickets screen's view and opens screens from it on the shared Navigation stack.
 * showAddresses and showHistory each build a child component from this router's component, link a
 * new child router to its controller and push it, while canGoBack pops this router instead.
 */
package ru.aldera.hivetaxidriverapp.ribs.obnobex

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.HitchhikeTicketsBinding
import geo.GeoPoint2
import lornera.LorneRaBuilderProvider
import lornera.LorneRaInteractor
import app.selribex.SelriBexComponent
import obnobex.ObnoBexComponent
import obnobex.ObnoBexInteractor
import obnobex.ObnoBexListener as ObnoBexListener2
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.lornera.LorneRaRouter
import ru.aldera.hivetaxidriverapp.ribs.selribex.SelriBexRouter
import app.formatting.UiUtils

class ObnoBexRouter(component: ObnoBexComponent) : BaseViewRouter(component) {

    //region Lifecycle

    override fun createView(container: ViewGroup): BaseViewGroup {
        val binding = HitchhikeTicketsBinding.inflate(LayoutInflater.from(container.context), container)
        // The view model must implement the listener interface, or this cast throws when the view
        // is created.
        return ObnoBexView(binding, viewModel as ObnoBexListener2, container.context)
    }

    //endregion

    //region Navigation

    fun showAddresses(origin: Byte, location: GeoPoint2) {
        // The address picker reports its choice back to this router's controller, so the
        // controller must implement AddressSelectedListener and the component must implement
        // LorneRaBuilderProvider, or the casts throw.
        val addressesComponent = (component as LorneRaBuilderProvider)
                .builder10.callback(
                        controller as LorneRaInteractor.AddressSelectedListener
                ).origin(origin).location(location).build()
        val router = LorneRaRouter(addressesComponent)
        // The child controller is linked to its router before the push.
        router.controller.withRouter(router)
        Navigation.pushRouter(router, false)
    }

    fun showLocationError() {
        // currentView is null when no view is attached, and then the error is dropped without a
        // message.
        val view = currentView as ObnoBexView?
        if (view != null) {
            UiUtils.showSnackbar(view, R.string.prinono_location_error, 0)
        }
    }

    fun showHistory(selectedTicketId: Long?) {
        // The component must be a SelriBexComponent: a wrong type throws ClassCastException, and
        // null fails at the !! operator. A null ticket id is passed through unchanged.
        val historyApi = (component as SelriBexComponent?)!!.historyBuilder
                .selectedTicketId(selectedTicketId)
                .build()
        val router = SelriBexRouter(historyApi)
        router.controller.withRouter(router)
        // Unlike showAddresses, this path calls onInit on the child controller itself before
        // pushing.
        router.controller.onInit()
        Navigation.pushRouter(router, false)
    }

    override fun canGoBack(): Boolean {
        // Back always pops this router and reports the event as handled.
        Navigation.popRouter(this, true)
        return true
    }

    //endregion
}
