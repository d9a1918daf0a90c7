/*
 * Builds the order screen in onCreate: it wires the buttons and panel listeners, creates the map
 * chosen in settings inside mapContainer, then subscribes to the view model's flows for the order,
 * clock, location, route points, GPS status, chat state and route. The map reports back through
 * onMapReady, which centres the camera and may request a route. showOrder repaints the panel texts
 * and button visibility from a RideState, and showRoute draws route parts and address markers on
 * the map.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.driver.settings.RideState
import app.driver.settings.RouteAddress
import app.formatting.TimeUtils
import app.location2.LocationStatus
import app.map.models.AddressMarkerModel
import app.map.models.RouteModel
import app.orderwork.OrderWorkClickListener
import app.orderwork.OrderWorkTouchListener
import app.orderwork.OrderWorkView2
import app.ui.binding.OrderWorkBinding
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.ostkovrov.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import order.ui.DurationFormatter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView

/**
 * The order on its way to the passenger: the map with the driver, the client and the route, and a
 * sliding panel with the order's status, addresses and actions (arrived / underway, cancel, call,
 * late arrival, navigator, chat).
 */
@SuppressLint("ViewConstructor")
class OrderWorkView(
    binding: OrderWorkBinding,
    viewModel: OrderWorkView2,
    context: Context
) : BaseFrameLayout<OrderWorkBinding, OrderWorkView2>(binding, viewModel, context),
    CommonMapView.MapReadyCallback {

    /**
     * Null until onCreate builds the map; showRoute and the location observer skip their work
     * while it is null.
     */
    var mapView: CommonMapView? = null
        private set
    val collapsedPanelView: View? get() = binding.collapsedPanel
    val slidingPanel: SlidingUpPanelLayout? get() = binding.slidingPanel

    companion object {
        @JvmStatic
        fun onFirstButtonClick(view: OrderWorkView) = view.viewModel.onActionClick()

        @JvmStatic
        fun onSecondButtonClick(view: OrderWorkView) = view.viewModel.onCancelClick()

        /** A touch on the collapsed header opens the panel. */
        @JvmStatic
        fun onFirstViewTouch(view: OrderWorkView, touched: View) {
            view.slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        }

        /** A touch on the open panel folds it again. */
        @JvmStatic
        fun onSecondViewTouch(view: OrderWorkView, touched: View) {
            view.slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }

        @JvmStatic
        fun onBackClick(view: OrderWorkView) = view.viewModel.closeOrder()
    }

    override fun onCreate() {
        super.onCreate()
        viewModel.validateSettings()
        binding.toolbar.setTitleRes(R.string.order_work_title)
        binding.toolbar.setLeftButtonListener { onBackClick(this) }
        binding.firstButton.setOnClickListener(OrderWorkClickListener(this, 0))
        binding.secondButton.setOnClickListener(OrderWorkClickListener(this, 1))
        binding.collapsedPanel.setOnTouchListener(OrderWorkTouchListener(this, 0))
        binding.expandedPanel.setOnTouchListener(OrderWorkTouchListener(this, 1))
        binding.chatButton.setOnClickListener { viewModel.connectChat() }
        binding.callButton.setOnClickListener { viewModel.openCallsScreen() }
        binding.lateButton.setOnClickListener { viewModel.openLateArrivalScreen() }
        binding.naviButton.setOnClickListener { viewModel.navigateToRoutePart() }
        binding.slidingPanel.addPanelSlideListener(OrderWorkPanelListener(this))
        // Dragging is switched off on the panel itself, so it opens and folds when code sets its
        // state, as the companion touch helpers do.
        binding.slidingPanel.setTouchEnabled(false)

        val mapName = viewModel.getSelectedMapName()
        val builder = CommonMapView.MapViewBuilder(mapName)
        // Only the OSM and Yandex maps get a tile URL, which may be null; other map names never
        // call setOsmTileUrl.
        if (mapName == "OSM" || mapName == "Yandex") {
            builder.setOsmTileUrl(viewModel.getTilesUrlOrNull())
        }
        builder.enableNavigationMode()
        builder.enableLocateMeButton()
        builder.setMapReadyCallback(this)
        // The built view fills mapContainer and is stored in mapView in one step, before any
        // observer below can use it.
        mapView = builder.build(context).also {
            binding.mapContainer.addView(
                it,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }

        observe(viewModel.getOrderFlow()) { showOrder(it) }
        // Shows the time since the order was created as (now - createdAt) / 1000, clamped at 0:
        // now 125000 and createdAt 5000 give 120, while a createdAt later than now gives 0. With
        // no current order the text is left as it was.
        observe(viewModel.getClockFlow()) { now ->
            viewModel.getOrder()?.let { order ->
                binding.timeText.text = DurationFormatter.formatDuration(maxOf(0L, (now - order.createdAt) / 1000))
            }
        }
        observe(viewModel.getLocationFlow()) { location -> location?.let { mapView?.applyCameraPosition(it) } }
        observe(viewModel.getRoutePointFlow(), LocationUpdater(viewModel, this))
        // GPS_ERROR and NETWORK_ERROR pick indicator variants 0 and 1; any other status hides the
        // indicator.
        observe(viewModel.getGpsStatusFlow()) { status ->
            when (status) {
                LocationStatus.GPS_ERROR -> binding.connectionState.show(0)
                LocationStatus.NETWORK_ERROR -> binding.connectionState.show(1)
                else -> binding.connectionState.hide()
            }
        }
        observe(viewModel.getChatJoinedFlow()) { joined ->
            binding.chatButton.visibility = if (joined) View.VISIBLE else View.GONE
        }
        observe(viewModel.getRouteFlow()) { parts -> parts?.let { showRoute(it) } }
        // Paints the current order at once, so the panel is filled before the order flow emits a
        // change.
        viewModel.getOrder()?.let { showOrder(it) }
    }

    /**
     * Centres on the current location when one is known; a route is requested only when
     * isShowRoute is set, and drawing happens in showRoute when the route flow emits parts.
     */
    override fun onMapReady() {
        viewModel.getCurrentLocation()?.let { mapView?.applyCameraPosition(it) }
        if (viewModel.isShowRoute()) {
            viewModel.requestRoute()
        }
    }

    /**
     * Any stage other than 3 gets the going-to-client text and the arrived label, while the late
     * button appears only at stage 2. rawText values "Main St", "" and null give "Main St" plus
     * two placeholders, with "Main St" in firstAddressText and all three joined by newlines; an
     * order without addresses leaves both texts empty.
     */
    private fun showOrder(order: RideState) {
        // Stage 2 is the drive to the passenger, stage 3 the wait at the pickup point.
        binding.statusText.setText(if (order.stage == 3) R.string.order_work_waiting_client else R.string.order_work_going_to_client)
        binding.firstButton.setText(if (order.stage == 3) R.string.order_work_underway else R.string.order_work_arrived)
        binding.secondButton.visibility = if (viewModel.canCancelOrder()) View.VISIBLE else View.GONE
        binding.lateButton.visibility = if (order.stage == 2) View.VISIBLE else View.GONE
        val addresses = order.addressPoints.filterIsInstance<RouteAddress>()
            .map { it.rawText?.takeIf { text -> text.isNotEmpty() } ?: resources.getString(R.string.order_work_no_address) }
        binding.firstAddressText.text = addresses.firstOrNull() ?: ""
        binding.addressesText.text = addresses.joinToString("\n")
    }

    /**
     * As on the taximeter map: part 0 (driver to the first address) in the primary colour, the
     * rest of the route in one line, then the numbered addresses and a camera fit.
     */
    private fun showRoute(parts: List<WS_RoutePartInfo>) {
        // Nothing is drawn before the map exists, without a current order, or for an empty part
        // list.
        val map = mapView ?: return
        val order = viewModel.getOrder() ?: return
        if (parts.isEmpty()) return
        // Each point holds longitude first, so [37.6, 55.7] becomes LatLng(55.7, 37.6).
        fun points(part: WS_RoutePartInfo) = part.points.orEmpty().map { LatLng(it[1], it[0]) }
        map.applyMapData(RouteModel(points(parts[0]), R.color.button_primary))
        if (parts.size > 1) {
            // With three parts, part 0 is drawn alone and parts 1 and 2 are joined into a single
            // polyline.
            map.applyMapData(RouteModel(parts.drop(1).flatMap { points(it) }, R.color.bg_blue))
        }
        if (viewModel.isShowLabels()) {
            // Addresses without coordinates get no marker; a null rawText shows the placeholder,
            // but an empty one stays empty, unlike in showOrder.
            map.showMapItems(order.addressPoints.filterIsInstance<RouteAddress>().mapNotNull { address ->
                address.latLng?.let { AddressMarkerModel(address.rawText ?: resources.getString(R.string.order_work_no_address), it) }
            })
        }
        // The camera first moves to the current route data if there is any, and fitCameraToRoute
        // runs last.
        viewModel.getCurrentRouteData()?.let { map.applyCameraPosition(it) }
        map.fitCameraToRoute()
    }
}
