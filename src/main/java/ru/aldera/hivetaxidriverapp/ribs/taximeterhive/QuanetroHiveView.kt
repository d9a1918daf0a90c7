/*
 * Shows the working screen for one order: a map with the planned route and address markers, a
 * header that counts down or up depending on the order's stage, and, in stage 4, a fare, ride
 * time, distance and speed panel. Order data is looked up again on each use from the driver
 * state's chat store, by the id the view model supplies. The clock flow redraws the header on
 * every tick, and bus events redraw the indicators, the addresses and the route. A route is
 * requested over the socket when the map is ready or a route edit succeeds, and the reply comes
 * back as a bus event that draws it. onCreate binds the views, builds the map, starts the flow
 * observers and registers on the bus, and onDestroy unregisters.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.location.Location
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import com.hivetaxi.driver.ostkovrov.R
import app.location2.LocationStatus
import app.ui.binding.OrderWorkMapBinding
import briberen.BribeRenInteractor
import app.location.LocationController
import app.map.models.AddressMarkerModel
import app.map.models.RouteModel
import app.driver.settings.DriverState
import app.driver.settings.RideState
import app.driver.settings.RouteAddress
import observer.FlowObserver
import order.ui.RideStateListener
import order.ui.RideStatePresenter
import app.common.AppConfig
import app.sound2.SoundPlayer
import app.formatting.ThemeColors
import app.formatting.TimeUtils
import app.formatting.UiUtils
import app.formatting.ViewUtils
import app.offer.ext.QuanetroHiveContract
import java.util.Locale
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroRegistry
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroSession2
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter

@SuppressLint("ViewConstructor")
class QuanetroHiveView(
    binding: OrderWorkMapBinding,
    viewModel: QuanetroHiveContract,
    context: Context
) : BaseFrameLayout<OrderWorkMapBinding, QuanetroHiveContract>(binding, viewModel, context),
    CommonMapView.MapReadyCallback {

    /**
     * Time of the last tap that paused the meters. Starting at zero lets the first tap through,
     * and taps that fail the availability check leave it unchanged.
     */
    private var lastIdleClickMillis: Long = 0
    @BindView(R.id.toolbar_fragment_taximetr_hive)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.fl_view_quanetro_hive_chat_icon_layout)
    lateinit var chatButtonFrameLayout: FrameLayout

    @BindView(R.id.iv_view_quanetro_hive_chat_badge)
    lateinit var chatBadgeImageView: AppCompatImageView

    @BindView(R.id.iv_view_quanetro_hive_chat)
    lateinit var chatImageView: AppCompatImageView

    @BindView(R.id.cont_name_disallow_contractor)
    lateinit var disallowContractor: LinearLayout

    @BindView(R.id.linear_layout_fragment_taximetr_hive_status_indicators)
    lateinit var mStatIndicators: View

    @BindView(R.id.iv_fragment_taximetr_hive_call_status)
    lateinit var mStatCall: ImageView

    @BindView(R.id.iv_fragment_taximetr_hive_sms_status)
    lateinit var mStatSms: ImageView

    @BindView(R.id.tv_fragment_taximetr_hive_status_title)
    lateinit var mWorkHeaderUp: TextView

    @BindView(R.id.tv_fragment_taximetr_hive_status_subtitle)
    lateinit var mWorkHeader: TextView

    @BindView(R.id.iv_fragment_order_work_map_gps)
    lateinit var vConnectionState: ConnectionStateView

    @BindView(R.id.owm_menu)
    lateinit var vMenu: View

    @BindView(R.id.owm_menu_action)
    lateinit var vMenuActionButton: TextView

    @BindView(R.id.owm_menu_rel)
    lateinit var vMenuRel: TextView

    @BindView(R.id.owm_menu_ride_items)
    lateinit var vMenuRideItems: View

    @BindView(R.id.owm_menu_cancel_order)
    lateinit var vMenuCancelButton: TextView

    @BindView(R.id.owm_rel_placement)
    lateinit var vReleaseOrderPlacement: View

    @BindView(R.id.owm_rel_adress_start)
    lateinit var vReleaseOrderAddress: TextView

    @BindView(R.id.owm_button_idle)
    lateinit var vIdleButton: View

    @BindView(R.id.owm_button_idle_icon)
    lateinit var vIdleIcon: ImageView

    @BindView(R.id.owm_button_idle_time)
    lateinit var vIdleTime: TextView

    @BindView(R.id.owm_ride_time)
    lateinit var vRideTime: TextView

    @BindView(R.id.owm_ride_dist)
    lateinit var vRideDist: TextView

    @BindView(R.id.owm_ride_speed)
    lateinit var vRideSpeed: TextView

    @BindView(R.id.owm_address)
    lateinit var vAddress: TextView

    @BindView(R.id.owm_address_type)
    lateinit var vAddressType: TextView

    @BindView(R.id.owm_button_delay)
    lateinit var vDelay: View

    /**
     * Built and added to the layout in onCreate; until then every mapView?. call is skipped.
     */
    private var mapView: CommonMapView? = null
    private val apiProvider: ApiProvider
    private val orderStore: DriverState
    private val tariffSettings: AppConfig
    private val locationTracker: LocationController
    private val soundPlayer: SoundPlayer
    private val hiveBus: HiveBus
    /**
     * Read from the view model on every access rather than cached, and every chat-store lookup in
     * this class goes through it.
     */
    private val orderId: Long
        get() = viewModel.getOrderId()

    /**
     * Called by the map through the callback registered in onCreate. It requests the route, then
     * centres the camera on the tracker's marker and pauses the map when there is a marker. After
     * that the camera follows each non-null position from the last-location flow.
     */
    override fun onMapReady() {
        requestRoute()
        val marker = locationTracker.marker
        if (marker != null) {
            val map = mapView
            if (map != null) {
                map.applyCameraPosition(marker)
                map.pauseMap()
            }
        }
        FlowObserver.observe(this, viewModel.getLastLocation()) { position ->
            if (position != null) {
                mapView?.applyCameraPosition(position)
            }
        }
    }

    /**
     * Collects the positions to route through and sends them over the socket; the reply arrives in
     * onBusResultWSAddressGetRoute. Nothing is sent when the order is not in the store.
     */
    private fun requestRoute() {
        val store = orderStore.chatStore.findOrder(orderId)
        if (store != null) {
            val positions = ArrayList<GpsPosition>()
            // Outside stage 4 the driver's last known location goes first, so the first leg runs
            // from the driver to the first address. With no fix, the list starts at the first
            // address.
            if (store.stage != 4) {
                val location = locationTracker.lastLocation
                if (location != null) {
                    positions.add(
                        GpsPosition(
                            location.latitude,
                            location.longitude
                        )
                    )
                }
            }
            for (point in store.addressPoints) {
                // Address points without coordinates are skipped, so three addresses with one
                // lacking latLng give two positions, plus the driver's.
                val latLng = point.latLng ?: continue
                positions.add(
                    GpsPosition(
                        latLng.latitude,
                        latLng.longitude
                    )
                )
            }
            WSAddressGetRoute.request(positions)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Binding has to come first, because every following line touches the bound fields.
        ButterKnife.bind(this)
        val chatButton = chatButtonFrameLayout
        viewModel.ensureFinishChecker()
        // The chat button stays hidden until the chat-joined flow reports a join.
        chatButton.visibility = View.GONE
        chatButtonFrameLayout.setOnClickListener { viewModel.connectChat() }
        mWorkHeaderUp.gravity = Gravity.CENTER
        mWorkHeader.gravity = Gravity.CENTER
        mWorkHeader.typeface = Typeface.DEFAULT_BOLD
        mToolbar.setLeftButtonListener { viewModel.reconnect() }
        binding.phoneContainer.setOnClickListener { viewModel.openCalls() }
        // Draws indicators and addresses once from the current store; later changes arrive through
        // onBusUpdateOrder.
        updateStatusIndicators()
        updateAddresses()
        if (ViewUtils.isPortrait(this)) {
            val view = binding.mapAddressContainer
            val layoutParams = view.layoutParams
            // In portrait the map-address container gets the full display height in pixels plus 90
            // sdp. For example, a 2000-pixel display and 90 sdp resolving to 270 pixels give a
            // height of 2270.
            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
            layoutParams.height =
                resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._90sdp) + heightPixels
            view.layoutParams = layoutParams
        }
        val mapName = viewModel.getSelectedMapName()
        val builder = CommonMapView.MapViewBuilder(mapName)
        // OSM and Yandex both get the tile URL from the view model, and Yandex also has camera
        // rotation turned off. Any other map name gets neither.
        if (mapName == "OSM") {
            builder.setOsmTileUrl(viewModel.getTilesUrl())
        } else if (mapName == "Yandex") {
            builder.setOsmTileUrl(viewModel.getTilesUrl())
            builder.disableRotateCamera()
        }
        builder.enableNavigationMode()
        builder.enableLocateMeButton()
        // Registering this view makes the map call onMapReady, which asks for the first route.
        builder.setMapReadyCallback(this)
        mapView = builder.build(context)
        findViewById<FrameLayout>(R.id.owm_mapadress_cont_maps).addView(
            mapView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )

        // Подписки
        FlowObserver.observe(
            this,
            viewModel.getDischargingFlow()
        ) { discharging: Boolean? ->
            if (discharging == null) {
                // A null value disables the exemption item, greys it and removes its icon.
                // onExemptClicked also disables it, and only a later non-null value enables it
                // again.
                val disabledColor = ThemeColors.resolveThemeColor(context, R.attr.color_text_disabled)
                vMenuRel.isEnabled = false
                vMenuRel.setTextColor(disabledColor)
                vMenuRel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                return@observe
            }

            vMenuRel.isEnabled = true
            if (discharging) {
                val errorColor = ThemeColors.resolveThemeColor(context, R.attr.color_error)
                vMenuRel.setTextColor(errorColor)
                vMenuRel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_delete, 0, 0, 0)

                // The tint is applied after the icon is set, so compoundDrawables returns the new
                // icon. Only the left slot is filled; the other entries are null and skipped.
                val drawables = vMenuRel.compoundDrawables
                for (drawable in drawables) {
                    if (drawable != null) {
                        drawable.colorFilter = PorterDuffColorFilter(errorColor, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            } else {
                val successColor = ThemeColors.resolveThemeColor(context, R.attr.color_success)
                vMenuRel.setTextColor(successColor)
                vMenuRel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0)

                val drawables = vMenuRel.compoundDrawables
                for (drawable in drawables) {
                    if (drawable != null) {
                        drawable.colorFilter = PorterDuffColorFilter(successColor, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
        }
        FlowObserver.observe(
            this,
            viewModel.getConnectionStatus()
        ) { connectionStatus: LocationStatus ->
            when (connectionStatus) {
                // The OK states hide the indicator. The error states hide it and then show it
                // again, with 0 for GPS and 1 for network.
                LocationStatus.GPS_OK -> vConnectionState.hide()
                LocationStatus.GPS_ERROR -> {
                    vConnectionState.hide()
                    vConnectionState.show(0)
                }
                LocationStatus.NETWORK_OK -> vConnectionState.hide()
                LocationStatus.NETWORK_ERROR -> {
                    vConnectionState.hide()
                    vConnectionState.show(1)
                }
            }
        }
        // Each clock tick redraws the header, which keeps the countdowns, fare and ride time
        // current; the tick value itself is not used.
        FlowObserver.observe(
            this,
            viewModel.getClockFlow()
        ) { tick: Long -> updateOrderHeader() }
        FlowObserver.observe(
            this,
            viewModel.getRefreshFlow()
        ) { value ->
            if (value != null) {
                // Each non-null refresh value checks whether the finish screen can open.
                requestRouteIfReady()
            }
        }
        FlowObserver.observe(
            this,
            viewModel.getChatJoinedFlow()
        ) { isJoined: Boolean ->
            if (isJoined && chatButtonFrameLayout.visibility == View.GONE) {
                // Once shown, the chat button is never hidden again by this observer; only the
                // badge follows the joined flag.
                chatButtonFrameLayout.visibility = View.VISIBLE
            }
            chatBadgeImageView.visibility = if (isJoined) View.VISIBLE else View.GONE
        }
        // Registration comes last, so Otto delivers events only after the views and the map exist.
        hiveBus.register(this)
    }

    private fun setCallStatusIcon(icon: Int) {
        mStatCall.setImageResource(icon)
    }

    private fun setSmsStatusIcon(icon: Int) {
        mStatSms.setImageResource(icon)
    }

    private fun setWorkHeaderText(text: CharSequence) {
        mWorkHeader.text = text
    }

    private fun setWorkHeaderColor(color: Int) {
        mWorkHeader.setTextColor(color)
    }

    private fun setWorkHeaderUpColor(color: Int) {
        mWorkHeaderUp.setTextColor(color)
    }

    /**
     * Sets the call and SMS icons. It does nothing when the order is missing or in stage 4. A
     * callStatus of -1 shows the never-called icon, 0 shows success, and any other value shows
     * failed.
     */
    private fun updateStatusIndicators() {
        val order = orderStore.chatStore.findOrder(orderId) ?: return
        if (order.stage == 4) return
        mStatIndicators.visibility = View.VISIBLE
        setSmsStatusIcon(R.drawable.sms_disabled_vector)

        // sms icon
        val smsStatus = Integer.valueOf(order.smsStatus.toString())
        // smsStatus is parsed from its string form. 1 or 2 shows the sent icon, 3 shows delivered,
        // and anything else shows not-sent.
        if (smsStatus == 1 || smsStatus == 2) {
            setSmsStatusIcon(R.drawable.sms_sent_vector)
        } else if (smsStatus == 3) {
            setSmsStatusIcon(R.drawable.sms_delivered_vector)
        } else {
            setSmsStatusIcon(R.drawable.sms_not_sent_vector)
        }

        // call icon
        if (order.callStatus == -1) {
            setCallStatusIcon(R.drawable.call_never_vector)
        } else if (order.callStatus == 0) {
            setCallStatusIcon(R.drawable.call_success_vector)
        } else {
            setCallStatusIcon(R.drawable.call_failed_vector)
        }
    }

    /**
     * Returns the first order, in the store's iteration order, that is in stage 2 and is not the
     * excluded one, or null. It locks on this view.
     */
    @Synchronized
    private fun findPendingOrder(exclude: Long): RideState? {
        for (order in orderStore.chatStore.allOrders()) {
            if (order.sessionId != exclude && order.stage == 2) return order
        }
        return null
    }

    /**
     * Runs on every clock tick. If the order is gone from the store, it asks the view model to
     * retry the connection and draws nothing.
     */
    private fun updateOrderHeader() {
        val store = orderStore
        val order = store.chatStore.findOrder(orderId)
        if (order == null) {
            viewModel.retryConnection()
            return
        }
        when (order.stage) {
            2 -> {
                vIdleButton.visibility = View.GONE
                vDelay.visibility = View.GONE
                order.lateArrivalTime?.let {
                    // The delay button appears once lateArrivalTime is reached. For example, 30
                    // seconds before it secondsLeft is 30 and the button stays hidden; at or after
                    // it the button shows. Without a lateArrivalTime it stays hidden.
                    val secondsLeft = (it.millis - TimeUtils.baseTime) / 1000
                    vDelay.visibility = if (secondsLeft > 0) View.GONE else View.VISIBLE
                }

                // A positive value means createdTime is still ahead, shown as a countdown in the
                // good colour; otherwise the elapsed delay is shown in the danger colour. With
                // createdTime 90 s ahead the header reads 01:30; at 45 s past, secondsLeft is -45
                // and the header reads 00:45.
                val secondsLeft = (order.createdTime.millis - TimeUtils.baseTime) / 1000
                if (secondsLeft > 0) {
                    mWorkHeaderUp.text = resources.getString(R.string.order_work_time_to_go)
                    mWorkHeaderUp.visibility = View.VISIBLE
                    val color = ContextCompat.getColor(context, R.color.text_good)
                    setWorkHeaderUpColor(color)
                    mWorkHeader.setTextColor(color)
                    setTimerText(secondsLeft)
                } else {
                    mWorkHeaderUp.text = resources.getString(R.string.order_work_time_delay)
                    mWorkHeaderUp.visibility = View.VISIBLE
                    setTimerText(-secondsLeft)
                    val color = ContextCompat.getColor(context, R.color.text_danger)
                    setWorkHeaderUpColor(color)
                    setWorkHeaderColor(color)
                }
            }
            3 -> {
                vDelay.visibility = View.GONE
                vIdleButton.visibility = View.GONE
                // Same arithmetic as stage 2, but the label reads free idle while createdTime is
                // ahead and paid idle after it.
                val secondsLeft = (order.createdTime.millis - TimeUtils.baseTime) / 1000
                if (secondsLeft > 0) {
                    val color = ContextCompat.getColor(this.context, R.color.text_good)
                    setWorkHeaderUpColor(color)
                    setWorkHeaderColor(color)
                    setTimerText(secondsLeft)
                    mWorkHeaderUp.setText(R.string.order_work_free_idle)
                    mWorkHeaderUp.visibility = View.VISIBLE
                } else {
                    setTimerText(-secondsLeft)
                    mWorkHeaderUp.setText(R.string.order_work_paid_idle)
                    mWorkHeaderUp.visibility = View.VISIBLE
                    val color = ContextCompat.getColor(this.context, R.color.text_danger)
                    setWorkHeaderUpColor(color)
                    setWorkHeaderColor(color)
                }
            }
            else -> {
                // Every other stage hides the countdown label and shows the idle button. The fare
                // panel below is filled only in stage 4 when there is a tariff.
                mWorkHeaderUp.visibility = View.GONE
                vDelay.visibility = View.GONE
                vIdleButton.visibility = View.VISIBLE
                setWorkHeaderUpColor(ThemeColors.resolveThemeColor(context, R.attr.color_text_primary))
                val rideOrder = orderStore.chatStore.findOrder(orderId)
                if (rideOrder != null && rideOrder.stage == 4 && rideOrder.tariff != null) {
                    val tariffState = rideOrder.quanetroState.get()
                    val nextTariffState = rideOrder.nextQuanetroState.get()
                    try {
                        // With a discount and a ready next state, the next state is shown instead
                        // of the current one.
                        val resultedTariffState = if (rideOrder.hasDiscount && nextTariffState != null) {
                            nextTariffState
                        } else {
                            tariffState
                        }
                        // With no quanetro state yet, the header shows the title and the idle
                        // button is hidden.
                        if (resultedTariffState == null) {
                            setWorkHeaderText(resources.getString(R.string.ftx_title))
                            vIdleButton.visibility = View.GONE
                        } else {
                            val amount = resultedTariffState.calculateAmount(rideOrder).toFloat()
                            // Below 1000 the amount is drawn as HTML: the integer part, then the
                            // two-digit fraction as an underlined small superscript, so 123.5
                            // shows 123 with a raised 50. From 1000 up it is rounded half up to a
                            // whole number, so 1234.5 shows 1235.
                            if (amount < 1000f) {
                                val s = Html.fromHtml(
                                    String.format(
                                        "${amount.toInt()}<sup><small><u>%02d</u></small></sup>",
                                        (100 * amount).toInt() % 100
                                    )
                                )
                                setWorkHeaderText(s)
                            } else {
                                setWorkHeaderText("" + (amount + 0.5f).toInt())
                            }
                            mWorkHeader.setTextSize(2, 40f)
                            // Ride time counts from arrivalTime. For 3725 seconds, minutes is 62
                            // and seconds is 5; with one hour the minutes drop to 2 and are
                            // padded, giving 1:02:05. Under an hour the minutes are not padded, so
                            // 125 seconds reads 2:05.
                            val rideSeconds = (TimeUtils.baseTime - rideOrder.arrivalTime.millis) / 1000
                            var minutes = (rideSeconds / 60).toInt()
                            val seconds = (rideSeconds % 60).toInt()
                            val hours = minutes / 60
                            if (hours > 0) {
                                minutes %= 60
                            }
                            val paddedMinutes = (if (minutes < 10) "0" else "") + minutes
                            val timeStr = if (hours > 0) "$hours:$paddedMinutes" else "" + minutes
                            val secondsStr = (if (seconds < 10) "0" else "") + seconds
                            if (binding.ridePlacement.visibility != View.VISIBLE) {
                                binding.ridePlacement.visibility = View.VISIBLE
                            }
                            vRideTime.text = String.format("%s:%s", timeStr, secondsStr)
                            // totalDistance is divided by 1000 before ViewUtils.roundToTenth
                            // formats it.
                            vRideDist.text = ViewUtils.roundToTenth(
                                resultedTariffState.summary.totalDistance / 1000f
                            )
                            val location = locationTracker.lastLocation
                            // The speed of the last fix is truncated to a whole number before
                            // conversion, so 12.7 becomes 12 and shows 12 * 3600 / 1000 = 43. With
                            // no fix it shows 0.
                            val speedKmh = if (location != null) location.speed.toInt() * 3600 / 1000 else 0
                            vRideSpeed.text = String.format(Locale.getDefault(), "%d", speedKmh)
                            updateIdleButton(resultedTariffState)
                        }
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }
                // In every stage other than 2 and 3, another order waiting in stage 2 is offered
                // in the release panel with its first address. If that address has no rawText, the
                // earlier text stays.
                val pendingOrder = findPendingOrder(orderId)
                if (pendingOrder != null) {
                    vReleaseOrderPlacement.visibility = View.VISIBLE
                    val firstPoint = pendingOrder.addressPoints?.firstOrNull()
                    firstPoint?.rawText?.let { vReleaseOrderAddress.text = it }
                } else {
                    vReleaseOrderPlacement.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the extra-contractor marker and the address text for the order's stage. Nothing
     * changes when the order is missing.
     */
    private fun updateAddresses() {
        val store = orderStore
        val order = store.chatStore.findOrder(orderId) ?: return
        disallowContractor.visibility = if (order.isExtra) View.VISIBLE else View.GONE
        val points = order.addressPoints
        val st = order.stage
        when (st) {
            4 -> {
                vAddressType.setText(R.string.work_map_arr_adr)
                // In stage 4 the first point is skipped, and each following point is listed on its
                // own line, preferring infoText over rawText. With a single point a fixed string
                // is shown instead.
                if (points.size == 1) {
                    vAddress.setText(R.string.address_not_cauldron)
                } else {
                    val pointsText = arrayListOf<String?>()
                    for (i in 1 until points.size) {
                        val point: RouteAddress = points[i]
                        pointsText.add(point.infoText ?: point.rawText)
                    }
                    vAddress.text = TextUtils.join("\n", pointsText)
                }
            }
            else -> {
                // In other stages only the first point is shown, under the start-address label.
                vAddressType.setText(R.string.work_map_adr_start)
                points[0].let {
                    vAddress.text = it.infoText ?: it.rawText
                }
            }
        }
    }

    /**
     * Back closes the menu if it is open; otherwise it calls reconnect, as the toolbar's left
     * button does.
     */
    fun handleBack() {
        if (vMenu.visibility == View.VISIBLE) {
            vMenu.visibility = View.GONE
        } else {
            viewModel.reconnect()
        }
    }

    /**
     * Runs on refresh-flow values and when the ride-state presenter reports onHidden. It needs a
     * tariff and a current quanetro state, and it passes the current state to the finish screen.
     */
    private fun requestRouteIfReady() {
        val store = orderStore
        val order = store.chatStore.findOrder(orderId)
        if (order?.tariff == null) return
        val quanetroState = order.quanetroState.get()
        val nextQuanetroState = order.nextQuanetroState.get()
        if (quanetroState == null) return
        // The finish screen opens only when there is no next tariff, or when its quanetro state
        // is ready. An order with a pending next tariff waits for a later refresh.
        if (order.nextTariff == null || nextQuanetroState != null) {
            viewModel.openOrderFinish(orderId, quanetroState)
        }
    }

    /**
     * Draws the idle button from a quanetro session. A counter of 3 gives an orange background,
     * the play icon and white time text; any other value gives a white background, the idle icon
     * and black text.
     */
    private fun updateIdleButton(state: QuanetroSession2) {
        vIdleButton.setBackgroundResource(
            if (state.counter == 3) R.drawable.round_button_orange else R.drawable.round_button_white
        )
        val totalTime = state.totalTime
        if (totalTime > 0) {
            vIdleTime.visibility = View.VISIBLE
            if (state.counter == 3) {
                vIdleIcon.setImageResource(R.drawable.icon_play)
                vIdleTime.setTextColor(Color.WHITE)
            } else {
                vIdleIcon.setImageResource(R.drawable.icon_idle_b)
                vIdleTime.setTextColor(Color.BLACK)
            }
            // A completed session shows its startTime, and a running one shows totalTime. Both are
            // divided by 1000 before formatting, so 90000 becomes 90.
            if (state.completed) {
                vIdleTime.text = TimeUtils.formatHoursMinutes(
                    (state.startTime / 1000).toInt()
                )
            } else {
                vIdleTime.text = TimeUtils.formatHoursMinutes(
                    (totalTime / 1000L).toInt()
                )
            }
        } else {
            // With no accumulated time the time label is hidden and the idle icon is restored.
            vIdleTime.visibility = View.GONE
            vIdleIcon.setImageResource(R.drawable.icon_idle_b)
        }
    }

    /**
     * Formats seconds for the header and clamps negatives to zero. 3725 gives 01:02:05; under an
     * hour only minutes and seconds appear, so 125 gives 02:05 and -10 gives 00:00.
     */
    private fun setTimerText(time: Long) {
        val safeTime = if (time < 0) 0 else time
        val hours = (safeTime / 3600).toInt()
        val minutes = (safeTime / 60 % 60).toInt()
        val seconds = (safeTime % 60).toInt()
        val stringTime = if (hours != 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
        setWorkHeaderText(stringTime)
    }

    /**
     * Closes the menu, then stops at the first check that fails: missing order, network error, or
     * the feature check, which asks the view model to check location settings.
     */
    @OnClick(R.id.owm_menu_action)
    fun onActionClicked() {
        vMenu.visibility = View.GONE
        val store = orderStore
        val order = store.chatStore.findOrder(orderId)
        if (order == null) {
            return
        }
        if (viewModel.isNetworkError()) {
            Navigation.showToast(R.string.message_network_not_available, Toast.LENGTH_LONG)
            return
        }
        if (!viewModel.isFeatureEnabled()) {
            viewModel.checkLocationSettings()
            return
        }
        when (order.stage) {
            2 -> {
                // Arrival is sent only when the order reports the driver near the pickup;
                // otherwise a toast says the driver is too far.
                if (order.isDriverNearPickup()) {
                    WSOrderArrived.request(orderId)
                } else {
                    Toast.makeText(context, R.string.you_are_so_far, Toast.LENGTH_LONG)
                        .show()
                }
            }
            3 -> {
                // Sends the underway request and plays the start sound without waiting for a
                // reply.
                WSOrderUnderway.request(orderId)
                soundPlayer.playStartRideSound()
            }
            4 -> {
                // A missing tariff triggers a retry, but the presenter is applied anyway.
                if (order.tariff == null) {
                    viewModel.retryConnection()
                }
                RideStatePresenter().applyOrderState(
                    object : RideStateListener {
                        // The order is looked up again. A missing order is ignored, a missing
                        // tariff retries the connection, and otherwise address validation opens
                        // with the fixed flag.
                        override fun onRouteUpdate(orderId: Long, fixed: Boolean) {
                            val store = orderStore
                            val order = store.chatStore.findOrder(orderId)
                            if (order == null) {
                                return
                            }
                            if (order.tariff == null) {
                                viewModel.retryConnection()
                                return
                            }
                            viewModel.openAddressValidation(orderId, fixed)
                        }

                        override fun onWaitingForDriver() {
                            viewModel.connectChat()
                        }

                        override fun onLocationUnavailable() {
                            Toast.makeText(
                                context, R.string.message_gps_not_available,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        // When the ride-state UI is hidden, the finish screen opens if the order
                        // is ready.
                        override fun onHidden() {
                            requestRouteIfReady()
                        }
                    },
                    orderId
                )
            }
        }
    }

    /**
     * Otto handler for route edits. An event with an error is ignored; otherwise the route is
     * requested again, so the map redraws with the edited addresses.
     */
    @Subscribe
    fun onBusOrderEditRoute(event: BusOrderEditRoute) {
        if (event.error != null) return
        val store = orderStore
        val order = store.chatStore.findOrder(orderId)
        if (order == null) {
            viewModel.retryConnection()
        } else {
            val points = order.addressPoints
            val gjPoint = points[points.size - 1].addressPoint?.point
            if (gjPoint != null) {
                val coordinates = gjPoint.coordinates
                // Coordinates are stored longitude first, then latitude.
                val lng = coordinates[0].toDouble()
                val lat = coordinates[1].toDouble()
                val location = locationTracker.lastLocation
                if (location != null) {
                    val results = FloatArray(1)
                    Location.distanceBetween(
                        lat, lng, location.latitude, location.longitude, results
                    )
                }
            }
        }
        requestRoute()
    }

    /**
     * Draws the socket's route reply. Nothing is drawn for a null or empty reply or a missing
     * order.
     */
    @Subscribe
    fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
        val parts = event.result
        val store = orderStore
        val order = store.chatStore.findOrder(orderId)
        if (parts == null || parts.size == 0 || order == null) {
            return
        }
        val mapData = ArrayList<LatLng>()
        // Outside stage 4 the first part is drawn alone in the primary button colour and then
        // removed, so the loop below joins only the rest. With three parts, part 0 becomes one
        // line and parts 1 and 2 become a second line.
        if (order.stage != 4) {
            val points = parts[0].points
            if (points != null && points.size != 0) {
                for (point in points) {
                    // Each point is longitude first, so index 1 is read as latitude.
                    val lat = point[1]!!.toDouble()
                    val lng = point[0]!!.toDouble()
                    val latLng = LatLng(
                        lat,
                        lng
                    )
                    mapData.add(latLng)
                }
            }
            mapView!!.applyMapData(
                RouteModel(
                    mapData,
                    R.color.button_primary
                )
            )
            parts.removeAt(0)
            mapData.clear()
        }
        for (part in parts) {
            val points = part.points
            if (points != null && points.size != 0) {
                for (point in part.points) {
                    val lat = point[1]!!.toDouble()
                    val lng = point[0]!!.toDouble()
                    val latLng = LatLng(
                        lat,
                        lng
                    )
                    mapData.add(latLng)
                }
            }
        }
        // All remaining parts form one route in a second colour; in stage 4 this includes the
        // first part.
        mapView!!.applyMapData(
            RouteModel(mapData, R.color.bg_blak)
        )
        // Adds a marker for each address with coordinates, labelled with its rawText, or with a
        // fixed string when rawText is null or empty.
        val mapItems = ArrayList<AddressMarkerModel>()
        for (adr: RouteAddress? in order.addressPoints) {
            if (adr != null && adr.latLng != null) {
                val addr = if (adr.rawText != null && adr.rawText.isNotEmpty()) {
                    adr.rawText
                } else {
                    resources.getString(R.string.navi_null_adress_value)
                }
                mapItems.add(
                    AddressMarkerModel(
                        addr,
                        adr.latLng
                    )
                )
            }
        }
        mapView!!.showMapItems(mapItems)
        val marker = locationTracker.marker
        if (marker != null) {
            mapView!!.applyCameraPosition(marker)
        }
        // The camera moves to the driver's marker first and then fits the whole route.
        mapView!!.fitCameraToRoute()
    }

    @Subscribe
    fun onBusUpdateOrder(event: BusOrderUpdated) {
        // Only updates for this order refresh the indicators and addresses.
        if (event.order.sessionId == orderId) {
            updateStatusIndicators()
            updateAddresses()
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching the view during
        // teardown.
        hiveBus.unregister(this)
        super.onDestroy()
    }

    /**
     * Pauses the quanetro sessions registered under the order key and under the continuation key.
     * Either key without a session is skipped.
     */
    @OnClick(R.id.owm_button_idle)
    fun onIdleClicked() {
        val now = System.currentTimeMillis()
        // Ignore repeated taps within three seconds of the last pause
        if (now - lastIdleClickMillis < 3000L) return
        val order = orderStore.chatStore.findOrder(orderId) ?: return
        // A positive freeTime means idle is not yet available, and that value is passed on to the
        // message. With no quanetro state the tap does nothing.
        val nextFreeTime = order.quanetroState.get()?.fsmState?.inclusion?.freeTime ?: return
        val isIdleAvailable = nextFreeTime <= 0L
        if (!isIdleAvailable) {
            viewModel.showIdleNotAvailable(nextFreeTime)
            return
        }
        QuanetroRegistry.getInstance().get(order.orderKey)?.setPaused(true)
        QuanetroRegistry.getInstance().get(order.continuationKey)?.setPaused(true)
        lastIdleClickMillis = now
    }

    /**
     * Closes the menu. On a network error it shows a toast instead of the cancel dialog.
     */
    @OnClick(R.id.owm_menu_cancel_order)
    fun onCancelOrderClicked() {
        vMenu.visibility = View.GONE
        if (viewModel.isNetworkError()) {
            Navigation.showToast(R.string.message_network_not_available, Toast.LENGTH_LONG)
            return
        }
        viewModel.showCancelOrderDialog()
    }

    /**
     * Closes the menu and disables the item until the discharging flow emits a non-null value.
     */
    @OnClick(R.id.owm_menu_rel)
    fun onExemptClicked() {
        vMenu.visibility = View.GONE
        vMenuRel.isEnabled = false
        viewModel.requestDischarging()
    }

    /**
     * Opens the route editor with the order's route list cast to ArrayList and the
     * pickup-modifiable setting. Saving sends the new addresses over the socket and pops the
     * editor by its class name; the reply arrives in onBusOrderEditRoute.
     */
    @OnClick(2131362870)
    fun onEditRoute() {
        val store = orderStore
        val order = store.chatStore.findOrder(orderId) ?: return
        val rider = Navigation
        val controllerFactory = viewModel.getComponent()
        val pickupModifiable = tariffSettings.isPickupModifiable
        val addresses = order.route.route as ArrayList<WS_Address>
        val listener = object : BribeRenInteractor.Listener {
            override fun saveAddresses(ws_addresses: List<WS_Address>) {
                WSOrderEditRoute.request(orderId, ws_addresses)
                rider.popRouterByTag(
                    BribeRenRouter::class.simpleName!!
                )
            }

            override fun close() {
                rider.popRouterByTag(
                    BribeRenRouter::class.simpleName!!
                )
            }
        }
        val router = controllerFactory.builder().pickupModifiable(pickupModifiable)
            .addresses(addresses)
            .listener(listener)
            .build()
        val addressListController = BribeRenRouter(router)
        val interactor = addressListController.controller
        // The interactor gets its router and is initialised before the router is pushed.
        interactor.withRouter(addressListController)
        interactor.onInit()
        rider.pushRouter(addressListController, false)
    }

    /**
     * Opens the menu with the action label for the order's stage and shows the ride items only in
     * stage 4.
     */
    @OnClick(2131362863)
    fun onMenuClicked() {
        val store = orderStore
        val order = store.chatStore.findOrder(orderId) ?: return
        when (order.stage) {
            2 -> vMenuActionButton.setText(R.string.work_map_wait)
            3 -> vMenuActionButton.setText(R.string.work_map_work)
            else -> vMenuActionButton.setText(R.string.work_map_done)
        }
        // Cancel is offered in stage 2 only when decline is allowed. In stage 3 it is offered only
        // after createdTime plus rejectWaitingSeconds * 1000 milliseconds has passed.
        val cancelVisible = run {
            val order2 = orderStore.chatStore.findOrder(orderId) ?: return@run false
            if (order2.stage == 2 && order2.isDeclineAllowed) {
                return@run true
            }
            if (order2.stage == 3) {
                // For example, with rejectWaitingSeconds at 120, timeAllow is 120000, so cancel
                // appears once more than two minutes have passed since createdTime.
                val timeAllow = tariffSettings.rejectWaitingSeconds * 1000
                return@run order2.createdTime.millis + timeAllow < TimeUtils.baseTime
            }
            return@run false
        }
        vMenuCancelButton.visibility = if (cancelVisible) View.VISIBLE else View.GONE
        vMenuRideItems.visibility = if (order.stage == 4) View.VISIBLE else View.GONE
        vMenu.visibility = View.VISIBLE
    }

    /**
     * Opens the working screen for the pending stage-2 order, built from the same component with
     * that order's id, using the same init-then-push sequence as the route editor. Nothing happens
     * if no order is pending.
     */
    @OnClick(R.id.owm_rel_placement)
    fun onReleaseOrderClicked() {
        val anotherOrder = findPendingOrder(orderId) ?: return
        val rider = Navigation
        val componentBuilder = viewModel.getComponent()
        val controller = componentBuilder.orderWorkBuilder().orderId(anotherOrder.sessionId).build()
        val orderWorkController = OrderWorkRouter(controller)
        val interactor = orderWorkController.controller
        interactor.withRouter(orderWorkController)
        interactor.onInit()
        rider.pushRouter(orderWorkController, false)
    }

    @OnClick(2131362864)
    fun onCloseMenuClicked() {
        vMenu.visibility = View.GONE
    }

    @OnClick(R.id.owm_button_delay)
    fun onDelayClicked() {
        viewModel.openOrderLateArrival()
    }

    @OnClick(2131362871)
    fun onHideNavigationClick() {
        viewModel.onResume()
    }

    @OnClick(R.id.owm_menu_details)
    fun onMenuDetailsClicked() {
        viewModel.openOrderDetails()
    }

    init {

        // These run at construction, before onCreate, and assign the dependency fields declared
        // above from the application component.
        apiProvider = App.instance.component.apiProvider()
        orderStore = App.instance.component.driverState()
        tariffSettings = App.instance.component.tariffSettings()
        App.instance.component.preloadDependency()
        locationTracker = App.instance.component.locationTracker()
        soundPlayer = App.instance.component.soundPlayer()
        hiveBus = App.instance.component.hiveBus()
    }
}
