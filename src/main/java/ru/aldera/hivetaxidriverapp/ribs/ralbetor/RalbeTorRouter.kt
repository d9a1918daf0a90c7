/*
 * Router for the ticket-creation bottom sheet. createView binds the sheet to a RalbeTorView
 * viewModel, and canGoBack toggles the sheet or pops the router when no view exists.
 * attachAddresses pushes an address-picking router whose result goes to this router's controller.
 * The show methods put a snackbar on the sheet when it is on screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.ralbetor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.hivetaxi.driver.ostkovrov.R
import app.ralbetor.RalbeTorBuilder
import app.ralbetor.RalbeTorView as HitchhikeCreateTicketView2
import app.ui.binding.RalbeTorBinding
import geo.GeoPoint2
import lornera.LorneRaBuilderProvider
import lornera.LorneRaInteractor
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.lornera.LorneRaRouter
import app.formatting.UiUtils

@StabilityInferred(parameters = 0)
class RalbeTorRouter(component: RalbeTorBuilder) :
    BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val layoutInflater = LayoutInflater.from(parentViewGroup.context)
        val binding = RalbeTorBinding.inflate(layoutInflater, parentViewGroup)
        return RalbeTorView(
            binding,
            viewModel as HitchhikeCreateTicketView2,
            parentViewGroup.context
        )
    }

    override fun canGoBack(): Boolean {
        // A null currentView means no sheet is attached, which is the only case where the router
        // itself is popped.
        val ralbeTorView = currentView as RalbeTorView?
        if (ralbeTorView == null)
            Navigation.popRouter(
                this,
                true
            )
        else
            ralbeTorView.toggleSheet()
        return true
    }

    /**
     * The component must implement LorneRaBuilderProvider and the controller must
     * implement AddressSelectedListener; otherwise these casts throw ClassCastException.
     */
    fun attachAddresses(type: Byte, location: GeoPoint2) {
        val componentBuilder = component as LorneRaBuilderProvider
        val onAddressCallback = controller as LorneRaInteractor.AddressSelectedListener
        // type and location go unchanged to the builder, and the listener is this router's own
        // controller, so the picked address comes back here.
        val component = componentBuilder.builder10
            .listener(onAddressCallback)
            .type(type)
            .location(location)
            .build()
        val addressesRouter = LorneRaRouter(component)
        // The new controller is given its router before Navigation.pushRouter makes it current.
        addressesRouter.controller.setRouter(addressesRouter)
        Navigation.pushRouter(addressesRouter, false)
    }

    fun showCreateTicketError() {
        // Each show method reads currentView at call time and does nothing when no sheet is
        // attached.
        val view = currentView as RalbeTorView?
        if (view != null) UiUtils
            .showSnackbar(view, R.string.prinono_create_ticket_message_error, 0)
    }

    fun showLoadError() {
        val view = currentView as RalbeTorView?
        if (view != null) UiUtils
            .showSnackbar(view, R.string.load_data_error, 0)
    }

    fun showLocationError() {
        val view = currentView as RalbeTorView?
        if (view != null) UiUtils
            .showSnackbar(view, R.string.prinono_location_error, 0)
    }
}
