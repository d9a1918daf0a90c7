/*
 * Shows the menu for one order, identified by viewModel.orderId, and opens child screens from it.
 * onCreate binds the ButterKnife views, sets up the toolbar and looks the order up in the chat
 * store. If the order is missing, the menu pops itself by its class-name tag. Otherwise it shows
 * or hides the extra-order row and registers with the bus. Clicks push BribeRenRouter to edit the
 * route, or OrderDetailsRouter to show order info.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import app.ui.binding.TaximeterMenuBinding
import di.AppComponent
import briberen.BribeRenInteractor
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouter
import taximetermenudi.QuanetroMenuContract

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class QuanetroMenuView(binding: TaximeterMenuBinding, viewModel: QuanetroMenuContract, context: Context) :
    BaseFrameLayout<TaximeterMenuBinding, QuanetroMenuContract>(binding, viewModel, context) {

    /**
     * Each dependency is fetched from the application-wide component once, when the view is
     * constructed.
     */
    private val preferences = (App.getComponent() as AppComponent).preferences()
    private val orderStore = (App.getComponent() as AppComponent).orderStore()
    private val featureToggles = (App.getComponent() as AppComponent).featureToggles()
    private val hiveBus = (App.getComponent() as AppComponent).hiveBus()

    @BindView(R.id.cont_name_disallow_contractor) lateinit var contNameDisallowContractor: LinearLayout
    @BindView(R.id.fragment_taximiter_other_toolbar) lateinit var toolbar: Toolbar

    private fun getOrderId(): Long = viewModel.orderId

    @OnClick(R.id.addNewAddressView)
    fun onAddAddress() {
        // The order is looked up again on every click rather than cached, so an order that is gone
        // by then closes the menu instead of opening the editor.
        val orderState = orderStore.chatStore.findOrder(getOrderId())
        if (orderState != null) {
            val bribeRenComponent = viewModel.component.builder()
                .addressEditEnabled(featureToggles.isAddressEditEnabled())
                .addresses(orderState.route.route as ArrayList<WS_Address>)
                .listener(object : BribeRenInteractor.Listener {
                    // Sends the edited route for this order as a socket request, then closes the
                    // editor by its class-name tag.
                    override fun saveAddresses(editedAddressesList: List<WS_Address>) {
                        WSOrderEditRoute.request(getOrderId(), editedAddressesList)
                        Navigation.popRouterByTag(BribeRenRouter::class.simpleName!!)
                    }
                    override fun close() {
                        Navigation.popRouterByTag(BribeRenRouter::class.simpleName!!)
                    }
                })
                .build()
            // The interactor is linked to its router and started before pushRouter, so the pushed
            // screen already has a running interactor.
            val router = BribeRenRouter(bribeRenComponent)
            val interactor = router.interactor
            interactor.setRouter(router)
            interactor.start()
            Navigation.pushRouter(router, false)
        } else {
            Navigation.popRouterByTag(QuanetroMenuRouter::class.simpleName!!)
        }
    }

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)
        toolbar.setTitle(resources.getString(R.string.tt_title_order_other))
        toolbar.setLeftButtonListener { viewModel.goBack() }

        val orderState = orderStore.chatStore.findOrder(getOrderId())
        // Returning here also skips hiveBus.register, so a menu for an unknown order never
        // subscribes to the bus.
        if (orderState == null) {
            Navigation.popRouterByTag(QuanetroMenuRouter::class.simpleName!!)
            return
        }

        // The row is visible only when the order's isExtra flag is set, and is removed from the
        // layout otherwise.
        contNameDisallowContractor.visibility = if (orderState.isExtra) View.VISIBLE else View.GONE
        hiveBus.register(this)
    }

    override fun onDetachedFromWindow() {
        // Drops the bus subscription taken in onCreate when the view leaves the window.
        hiveBus.unregister(this)
        super.onDetachedFromWindow()
    }

    @OnClick(R.id.fragment_quanetro_other_order_info)
    fun onShowOrderWorkInfo() {
        // Builds an order-details component for the current order id. Only setRouter is called on
        // its interactor before the push.
        val orderDetailsComponent = viewModel.component.createBuilder().orderId(getOrderId()).build()
        val router = OrderDetailsRouter(orderDetailsComponent)
        router.interactor.setRouter(router)
        Navigation.pushRouter(router, false)
    }

    @Subscribe
    fun onBusOrderEditRoute(event: BusOrderEditRoute) {
    }
}
