/*
 * Lets a driver check the address at the current position against an order's route, then add it to
 * the route or make it the last point. When the view is created it reads the position and sends a
 * nearest-address request over the socket, keeping the request id. The event bus handler accepts
 * only the reply with that id and takes the first result as the selected address. If the reply is
 * empty, it resolves the address of the map marker instead. refreshViews then picks the layout
 * case from the order's route and the interactor's flag. The buttons send an edited route, or open
 * a separate route-editing screen that sends the edited list itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import app.address.ValidateAddressInteractor
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import app.common.AppConfig
import app.ui.binding.ValidateOrderComplectBinding
import app.driver.settings.AddressResolver
import app.driver.settings.DriverState
import briberen.BribeRenInteractor
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter

/**
 * The constructor takes a binding and an interactor, so this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ValidateAddressView(
    binding: ValidateOrderComplectBinding,
    private val interactor: ValidateAddressInteractor,
    context: Context
) : BaseFrameLayout<ValidateOrderComplectBinding, ValidateAddressInteractor>(binding, interactor, context) {

    /**
     * This and the other bound views are set by ButterKnife.bind in onCreate; reading them earlier
     * throws.
     */
    @BindView(R.id.button_add_address)
    lateinit var buttonAddAddress: LinearLayout

    @BindView(R.id.button_validate_order0)
    lateinit var buttonValidateOrder0: TextView

    @BindView(R.id.button_validate_order1)
    lateinit var buttonValidateOrder1: TextView

    @BindView(R.id.button_validate_order_prev0)
    lateinit var buttonValidateOrderPrev0: TextView

    @BindView(R.id.cont_button_one)
    lateinit var contButtonOne: LinearLayout

    @BindView(R.id.cont_case2_order1)
    lateinit var buttonCase2AddresscontOrder1: LinearLayout

    @BindView(R.id.edit_adress_order)
    lateinit var editAdressOrder: TextView

    @BindView(R.id.order_work_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.ic_button_add_address)
    lateinit var icAddAddress: ImageView

    @BindView(R.id.validate_order_info)
    lateinit var validateOrderInfo: TextView

    @BindView(R.id.private_progress)
    lateinit var privateProgress: FrameLayout

    /**
     * These dependencies are read once from the app-wide component when the view is constructed.
     */
    private val gpsProvider = App.instance.component.locationController()
    private val orderStore: DriverState = App.instance.component.driverState()
    private val sessionPreferences: AppConfig = App.instance.component.appConfig()
    private val eventBus: HiveBus = App.instance.component.hiveBus()

    /**
     * Stays null until the request is sent; bus replies carrying any other id are dropped.
     */
    private var findRequestId: Int? = null

    /**
     * Set either from the first nearest-address result or by the resolver fallback; refreshViews
     * requires it to be non-null.
     */
    private var selectedAddress: WS_Address? = null

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        val location: LatLng? = gpsProvider.getCurrentLatLng()
        // Without a position there is nothing to look up, so the screen closes right after the
        // toast.
        if (location == null) {
            Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
            interactor.close()
        } else {
            // Registration and the request happen at most once per view instance, even if onCreate
            // runs again.
            if (!requestStarted) {
                requestStarted = true
                ownerTag = ValidateAddressView::class.java.name
                eventBus.register(this)
                findRequestId = WSAddressFindNearest.request(location.latitude, location.longitude)
            }
        }
    }

    override fun onDestroy() {
        eventBus.unregister(this)
        super.onDestroy()
    }

    private var requestStarted = false

    private var ownerTag: String? = null

    private fun refreshViews() {
        // Does nothing if the order is no longer in the store.
        val order = orderStore.chatStore.getOrder(orderId) ?: return
        val points = order.addressPoints
        var showAddButton = false
        // The last route point exists but has no coordinates yet
        if (points.size >= 2) {
            // Example: a route of 3 points whose third point has no LatLng selects the first case,
            // while a one-point route always falls through to the interactor's flag.
            val lastPoint = points.get(points.size - 1)
            if (lastPoint == null || lastPoint.getLatLng() == null) {
                showAddButton = true
            }
        }
        if (showAddButton) {
            contButtonOne.setPadding(0, 0, 0, 0)
            validateOrderInfo.setText(R.string.validate_order_info_case2)
            buttonAddAddress.visibility = View.GONE
            buttonCase2AddresscontOrder1.visibility = View.VISIBLE
            icAddAddress.visibility = View.VISIBLE
        } else {
            // With a complete last point, the interactor decides whether the second-case container
            // and icon are shown.
            if (interactor.isAddAddressHidden()) {
                buttonCase2AddresscontOrder1.visibility = View.GONE
                icAddAddress.visibility = View.GONE
                validateOrderInfo.setText(R.string.validate_order_info_case1)
                buttonValidateOrderPrev0.setText(R.string.b_v_order_pr0)
            } else {
                contButtonOne.setPadding(0, 0, 0, 0)
                buttonCase2AddresscontOrder1.visibility = View.VISIBLE
                icAddAddress.visibility = View.VISIBLE
                validateOrderInfo.setText(R.string.validate_order_info_case2)
                buttonValidateOrderPrev0.setText(R.string.aa_add_adress_route)
            }
        }
        // Both buttons show the same address text; the !! throws if this runs before an address is
        // selected.
        buttonValidateOrder0.text = selectedAddress!!.stringAddressSearch
        buttonValidateOrder1.text = selectedAddress!!.stringAddressSearch

        toolbar.setTitle(
            resources.getString(R.string.owf_header)
        )
        toolbar.setLeftButtonListener { interactor.close() }

    }


    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        // Replies to requests made by other views share the bus and are filtered out by id.
        if (findRequestId != event.requestId){
            return
        }
        // The marker is needed even when the reply has results; without it the handler stops
        // before using them.
        val location = gpsProvider.getMarker()
        if (location == null) {
            Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
            return
        }
        // A null or empty result leads to the resolver fallback below.
        if (event.result != null && event.result.size != 0) {
            val address = event.result[0]

            // Both checks hold once onCreate has started the request, since it sets requestStarted
            // and ownerTag before sending.
            if (requestStarted) {
                if (ValidateAddressView::class.java.name == ownerTag) {
                    selectedAddress = address

                    refreshViews()
                }

            }
        } else {
            // No nearest address found: resolve the current position instead
            AddressResolver.create { address ->
                selectedAddress = address
                refreshViews()
            }.setLocation(location.latitude, location.longitude)
        }
    }

    /**
     * Read from the interactor on every access rather than cached.
     */
    private val orderId: Long
        get() {
            return interactor.getOrderId()
        }

    @OnClick(R.id.button_add_address)
    fun onAdd() {
        // Appends the selected address as a new last route point.
        updateRouteAddress(selectedAddress, orderId, true)
    }

    @OnClick(R.id.button_replace_address)
    fun onRepl() {
        // Overwrites the current last route point with the selected address.
        updateRouteAddress(selectedAddress, orderId, false)
    }


    @OnClick(R.id.edit_adress_order)
    fun onEditAddressOrder() {
        val order = orderStore.chatStore.getOrder(orderId)
        if (order == null) {
            return
        }
        val service = interactor.getBribeRenComponentBuilder()
        val pickupModifiable = sessionPreferences.isPickupModifiable
        // Copies the route, so the editing screen works on its own list rather than the order's.
        val addresses = ArrayList(order.route.route)
        // Both callbacks pop the editing screen by its router tag; saving first sends the edited
        // route for this order.
        val listener = object: BribeRenInteractor.Listener {
            override fun close() {
                Navigation.instance.popRouterByTag(BribeRenRouter::class.simpleName!!)
            }

            override fun saveAddresses(editedAddressesList: List<WS_Address>) {
                WSOrderEditRoute.request(orderId, editedAddressesList)
                Navigation.instance.popRouterByTag(BribeRenRouter::class.simpleName!!)
            }
        }
        val delegate = service.builder().pickupModifiable(pickupModifiable).addresses(addresses).listener(listener)
        val router = BribeRenRouter(delegate.build())
        // The interactor gets its router and is initialised before the router is pushed, so the
        // screen is ready when shown.
        val controller = router.interactor as BribeRenInteractor
        controller.withRouter(router)
        controller.onInit()
        Navigation.instance.pushRouter(router, false)
    }

    /**
     * Returns silently if the order or address is missing. Example: for route [A, B] and selected
     * S, add sends [A, B, S] and replace sends [A, S].
     */
    private fun updateRouteAddress(address: WS_Address?, orderId: Long, add: Boolean) {
        val order = orderStore.chatStore.getOrder(orderId) ?: return
        address ?: return
        val list = order.route.route.toMutableList()
        if (add) {
            list.add(address)
        } else {
            list[list.size-1] = address
        }
        // Sends the whole new list; the local order store is not changed here.
        WSOrderEditRoute.request(orderId, list)
    }
}
