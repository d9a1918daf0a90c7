/*
 * Renders the meter screen for one ride order and sends the driver's taps to the view model.
 * onCreate binds the views, sets up the toolbar and subscribes to view-model flows. Each
 * orderIdFlow emission runs refreshOrderDisplay, which reads the order from orderStore.chatStore
 * and redraws the price, distance, elapsed time, idle button, bonus and payment badges. Refreshes
 * write freeTime and elapsedSeconds, and the idle-button handler reads freeTime back. Click
 * handlers look up the same order through currentOrderId, then either call the view model, pause
 * meter timers or build a navigation dialog, which activeDialog keeps so onDestroy can dismiss it.
 */
package ru.aldera.hivetaxidriverapp.ribs.quanetro

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.ViewTaximeterBinding
import app.driver.settings.DriverState
import app.driver.settings.RouteAddress
import observer.FlowObserver
import app.location2.LocationStatus
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveRouter
import app.location.LocationController
import app.navigation.NaviChoiceClickListener
import order.ui.DurationFormatter
import order.ui.RideStateListener
import order.ui.RideStatePresenter
import org.apache.commons.lang3.StringUtils
import app.quanetro.QuanetroView2
import app.formatting.PriceFormatter
import app.formatting.ThemeColors
import app.formatting.TimeUtils
import app.formatting.ViewUtils
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroRegistry
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

@SuppressLint("ViewConstructor")
class QuanetroView(
    binding: ViewTaximeterBinding,
    viewModel: QuanetroView2,
    context: Context
) : BaseFrameLayout<ViewTaximeterBinding, QuanetroView2>(binding, viewModel, context), RideStateListener {

    /**
     * ButterKnife fills all of these lateinit fields in onCreate. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.toolbar_taximiter)
    lateinit var toolbar: Toolbar
    @BindView(R.id.iv_view_quanetro_chat)
    lateinit var chatImageView: AppCompatImageView
    @BindView(R.id.iv_view_quanetro_chat_badge)
    lateinit var chatBadgeImageView: AppCompatImageView
    @BindView(R.id.fl_view_quanetro_chat_icon_layout)
    lateinit var chatButtonFrameLayout: FrameLayout
    @BindView(R.id.adress_start)
    lateinit var adressStart: TextView
    @BindView(R.id.tt_speede_route)
    lateinit var speedRoute: TextView
    @BindView(R.id.tt_km_route)
    lateinit var kmRoute: TextView
    @BindView(R.id.tt_time_route)
    lateinit var timeRoute: TextView
    @BindView(R.id.tt_bonus_cont)
    lateinit var bonusCont: View
    @BindView(R.id.tt_bonus_value)
    lateinit var bonusValue: TextView
    @BindView(R.id.cont_rel)
    lateinit var contRel: View
    @BindView(R.id.tt_icon_tipe_cost)
    lateinit var iconTipeCost: ImageView
    @BindView(R.id.tt_text_tipe_cost)
    lateinit var textTipeCost: TextView
    @BindView(R.id.tt_cont_tipe_cost)
    lateinit var contTipeCost: View
    @BindView(R.id.tt_ic_time_route)
    lateinit var icTimeRoute: View
    @BindView(R.id.tt_rub)
    lateinit var rub: TextView
    @BindView(R.id.tt_button_exempt)
    lateinit var buttonExempt: LinearLayout
    @BindView(R.id.tt_info_wait)
    lateinit var infoWait: TextView
    @BindView(R.id.iv_fragment_quanetro_gps)
    lateinit var vConnectionState: ConnectionStateView
    @BindView(R.id.tt_button_idle)
    lateinit var buttonIdle: LinearLayout
    @BindView(R.id.tt_idle_time)
    lateinit var ttIdleTime: TextView
    @BindView(R.id.tt_idle_time_value)
    lateinit var ttIdleTimeOnValue: TextView
    @BindView(R.id.tt_button_ic_status)
    lateinit var buttonStatusIdle: ImageView
    @BindView(R.id.tt_short_name)
    lateinit var shortName: TextView


    /**
     * Found with findViewById in onCreate rather than bound. It stays null if the layout lacks the
     * view, so refreshOrderDisplay writes to it through a safe call.
     */
    private var geoZoneView: TextView? = null
    /**
     * Wall-clock millis of the last idle tap that paused the timers. Starting at 0 lets the first
     * tap through the three-second guard.
     */
    private var lastIdleClickTime: Long = 0


    /**
     * Every handler and every refresh looks up the order here with
     * chatStore.findOrder(currentOrderId).
     */
    private val orderStore: DriverState = App.instance.component.x()
    /**
     * Supplies the zoomLevel value that each refresh writes into speedRoute.
     */
    private val speedProvider: LocationController = App.instance.component.y()

    /**
     * Stays -1 until a refresh that has a state, then holds fsmState.inclusion.freeTime, or -1
     * when that chain is null. onIdleButtonClicked continues only when the value is exactly 0.
     */
    private var freeTime: Long = -1L
    /**
     * -1 means not yet seeded. The first refresh with a state seeds it from the order's creation
     * time, and each later refresh adds one.
     */
    private var elapsedSeconds: Long = -1L
    /**
     * Holds the dialog from the latest onNaviClicked call. It is null when that call only showed a
     * toast.
     */
    private var activeDialog: Dialog? = null

    /**
     * Reads viewModel.orderId on every access, so handlers always use the view model's current id
     * and never a cached copy.
     */
    private val currentOrderId: Long
        get() = viewModel.orderId

    // Id of another order in stage 2, or 0 if there is none
    private fun findOtherOrderId(): Long {
        // Scans in list order and the first match wins. If two other orders are in stage 2, only
        // the earlier one is returned.
        val orders = orderStore.chatStore.orders()
        return orders.firstOrNull { it.sessionId != currentOrderId && it.stage == 2 }
            ?.sessionId ?: 0L
    }

    /**
     * Runs both as an override and after each non-null refreshFlow emission. It returns quietly if
     * the order is missing or has no tariff. For example, an order with a tariff, a current state,
     * a nextTariff and no nextQuanetroState does not open the finish screen.
     */
    override fun onHidden() {
        val current = orderStore.chatStore.findOrder(currentOrderId) ?: return
        current.tariff ?: return
        val now = current.quanetroState.get()
        val next = current.nextQuanetroState.get()

        // The finish screen opens only when the order has a tariff and a current quanetro state.
        // There must also be either no next tariff, or a next state that already exists for it.
        if (now != null && (current.nextTariff == null || next != null)) {
            viewModel.openOrderFinish(currentOrderId)
        }
    }

    /**
     * Opens the work screen of the banner's other order. Because the id is looked up again at tap
     * time, it is 0 if that order has left stage 2 since the last refresh.
     */
    @OnClick(R.id.cont_rel)
    fun onContRel() {
        val otherId = findOtherOrderId()
        viewModel.openOrderWork(otherId)
    }

    override fun onCreate() {
        super.onCreate()

        // Must run before any @BindView field is used below.
        ButterKnife.bind(this)
        val chatButton = chatButtonFrameLayout
        viewModel.validateConfig()
        // The chat button starts hidden. Only a true chatJoinedFlow emission makes it visible, and
        // nothing in this view hides it again.
        chatButton.visibility = View.GONE
        chatButtonFrameLayout.setOnClickListener { viewModel.connectChat() }

        toolbar.setTitle(resources.getString(R.string.quanetro))
        toolbar.setRightButtonIcon(R.drawable.ic_phone)
        toolbar.setLeftButtonListener { viewModel.showQuanetro() }
        toolbar.setRightButtonListener { viewModel.openCalls() }
        geoZoneView = findViewById(R.id.tt_geo_zone)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(rub, 1)

        // Statuses other than the four listed fall into the empty branch and leave the indicator
        // as it is.
        FlowObserver.observe(this, viewModel.gpsStateFlow) { state ->
            when (state) {
                LocationStatus.GPS_OK -> {
                    vConnectionState.hide()
                }

                // GPS_ERROR and NETWORK_ERROR hide the indicator first and then show their own
                // state. GPS_OK and NETWORK_OK only hide it.
                LocationStatus.GPS_ERROR -> {
                    vConnectionState.hide()
                    vConnectionState.show(0)
                }

                LocationStatus.NETWORK_OK -> {
                    vConnectionState.hide()
                }

                LocationStatus.NETWORK_ERROR -> {
                    vConnectionState.hide()
                    vConnectionState.show(1)
                }

                else -> {}
            }
        }

        // The emitted value is ignored because the refresh re-reads currentOrderId. Once
        // elapsedSeconds is seeded, each emission with a state adds one second, so the shown time
        // moves with emissions and not with the clock.
        FlowObserver.observe(this, viewModel.orderIdFlow) {
            refreshOrderDisplay(this)
        }

        // Null emissions are ignored. Any non-null value re-runs the finish check in onHidden.
        FlowObserver.observe(this, viewModel.refreshFlow) {
            it?.let { onHidden() }
        }

        // Null disables the button and gives it the plain background. True enables it with the
        // blue background, and false enables it with the plain one. This is also what re-enables
        // the button after onExemptClicked disables it.
        FlowObserver.observe(this, viewModel.dischargingFlow) { isDischarging ->
            if (isDischarging == null) {
                buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder)
                buttonExempt.isEnabled = false
            } else {
                buttonExempt.isEnabled = true
                if (isDischarging) {
                    buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder_blue)
                } else {
                    buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder)
                }
            }
        }

        // The badge follows every emission, but the frame around it is only ever shown here, never
        // hidden.
        FlowObserver.observe(this, viewModel.chatJoinedFlow) {
            if (it) {
                if (chatButtonFrameLayout.visibility == View.GONE) {
                    chatButtonFrameLayout.visibility = View.VISIBLE
                }
            }

            chatBadgeImageView.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the last navigation dialog so it does not outlive this view.
        activeDialog?.dismiss()
    }

    @OnClick(R.id.tt_button_exempt)
    fun onExemptClicked() {
        // Disabling at once blocks repeated requests until dischargingFlow emits a non-null value.
        buttonExempt.isEnabled = false
        viewModel.requestDischarging()
    }

    @OnClick(R.id.tt_button_finish)
    fun onFinishClicked() {
        val order = orderStore.chatStore.findOrder(currentOrderId)
        // With no order or no tariff the screen goes back. Otherwise RideStatePresenter receives
        // this view as its RideStateListener, whose callbacks are implemented at the end of the
        // class.
        if (order?.tariff == null) {
            viewModel.goBack()
            return
        }
        RideStatePresenter().applyOrderState(this, currentOrderId)
    }

    @OnClick(R.id.tt_button_idle)
    fun onIdleButtonClicked() {
        // Example: after an accepted tap at 8000 ms, a tap at 10000 is ignored and one at 11000
        // passes.
        val now = System.currentTimeMillis()
        // Ignore repeated taps within three seconds
        if (now - lastIdleClickTime < 3000) return

        val currentOrder = orderStore.chatStore.findOrder(currentOrderId) ?: return
        // Any value other than 0 is shown as an error, including -1 before the first refresh with
        // a state. The guard time is not updated on this path, so a rejected tap does not start a
        // new three-second window.
        if (freeTime != 0L) {
            viewModel.showIdleError(freeTime)
            return
        }

        // The two timers are looked up by the order's orderKey and continuationKey, and either may
        // be absent. Only the ones found are paused, and this handler never resumes them.
        val timer1 = QuanetroRegistry.getInstance()[currentOrder.orderKey]
        val timer2 = QuanetroRegistry.getInstance()[currentOrder.continuationKey]

        timer1?.setPaused(true)
        timer2?.setPaused(true)

        // Recorded only after the pause, so a missing order also leaves the guard window
        // unchanged.
        lastIdleClickTime = now
    }

    @OnClick(R.id.tt_button_navi)
    fun onNaviClicked() {
        val order = orderStore.chatStore.findOrder(currentOrderId)
        // The toasts and the dialog below are attached to the current navigation activity.
        val navigationRibActivity = Navigation.instance.currentActivity as MainActivity
        var dialog: Dialog? = null

        // A missing order or a finishing activity only shows a toast. dialog stays null, so
        // activeDialog is cleared at the end.
        if (order == null) {
            Toast.makeText(navigationRibActivity, R.string.error_order, 1).show()
        } else if (navigationRibActivity.isFinishing) {
            Toast.makeText(navigationRibActivity, R.string.error_order, 1).show()
        } else {
            val routePoints = order.addressPoints
            if (routePoints != null) {
                // Only points with a non-null addressPoint are kept, and row indexes refer to this
                // filtered list. For example, routePoints [A without a point, B, C] gives rows B=0
                // and C=1, and row 2 becomes the map option.
                val validPoints = ArrayList<RouteAddress>()
                for (point in routePoints) {
                    if (point.addressPoint != null) {
                        validPoints.add(point)
                    }
                }

                val pointCount = validPoints.size
                if (pointCount == 0) {
                    Toast.makeText(navigationRibActivity, R.string.error_cost_navi, 1).show()
                    // With no usable point the driver is sent back down the stack to HomeRouter
                    // after the toast.
                    Navigation.instance.popUntil("HomeRouter")
                } else {
                    // One slot per usable point plus a last slot for the map option. Every slot is
                    // filled before the row loop casts each one to String.
                    val options = arrayOfNulls<String>(pointCount + 1)
                    dialog = Dialog(navigationRibActivity)
                    dialog.setOwnerActivity(navigationRibActivity)

                    val dialogView = dialog.layoutInflater.inflate(R.layout.dialog_set_navi_mode, null)
                    val title = dialogView.findViewById<TextView>(R.id.dialog_title)
                    val cancel = dialogView.findViewById<TextView>(R.id.dialog_navi_cancel)
                    cancel.setOnClickListener { dialog?.dismiss() }
                    title.setText(R.string.navi_title_dialog)

                    val optionsList = dialogView.findViewById<LinearLayout>(R.id.navi_list_item)
                    // Clears any rows the inflated layout already contains before adding one row
                    // per option.
                    optionsList.removeAllViews()

                    for (i in 0 until pointCount) {
                        val point = validPoints[i]
                        // A point without rawText is listed under a placeholder string so the row
                        // count still matches validPoints.
                        options[i] = if (point.rawText == null) {
                            navigationRibActivity.getString(R.string.navi_null_adress_value)
                        } else {
                            point.rawText
                        }
                    }

                    options[pointCount] = navigationRibActivity.getString(R.string.fragment_quanetro_menu_show_navigation)

                    for (i in options.indices) {
                        val text = options[i] as String

                        val item = LayoutInflater.from(optionsList.context)
                            .inflate(R.layout.dialog_navi_row_mod, optionsList, false)

                        val optionText = item.findViewById<TextView>(R.id.tv_item_edit_address_map_search_address)
                        val iconMap = item.findViewById<ImageView>(R.id.icon_navi)
                        val iconMaps = item.findViewById<ImageView>(R.id.icon_maps)

                        // Both icons are tinted with the theme's primary text colour. Each row
                        // then shows only one of them.
                        val tintColor = ThemeColors.resolveThemeColor(item.context, R.attr.color_text_primary)
                        iconMap.setColorFilter(tintColor)
                        iconMaps.setColorFilter(tintColor)

                        optionText.text = text

                        // Only the last row switches to the map taximeter. Every earlier row hands its
                        // own index to NaviChoiceClickListener.
                        if (i == options.size - 1) {
                            iconMap.visibility = View.GONE
                            iconMaps.visibility = View.VISIBLE
                            item.setOnClickListener {
                                // Replaces the quanetro screen with the hive quanetro for this ride
                                try {
                                    App.appComponent().driverRepository().setQuanetroMode(1)
                                    // The old QuanetroRouter is removed before the hive router is pushed.
                                    Navigation.removeRouter("QuanetroRouter")
                                    // The hive component is built from MainRouter for this order's
                                    // sessionId. setRouter runs before start so the interactor
                                    // already has its router, and the router is pushed only after
                                    // that.
                                    val componentBuilder = (Navigation.findRouter("MainRouter") as MainRouter).quanetroHiveComponentBuilder()
                                    val component = componentBuilder.quanetroHiveBuilder().orderId(order.sessionId).build()
                                    val router = QuanetroHiveRouter(component)
                                    router.interactor.setRouter(router)
                                    router.interactor.start()
                                    Navigation.push(router, false)
                                    // Dismissed only if still showing, so a closed dialog is not
                                    // touched again.
                                    if (dialog.isShowing) dialog.dismiss()
                                } catch (e: IllegalArgumentException) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // The listener gets the filtered point list, this row's index and the
                            // dialog, so row i refers to validPoints[i].
                            item.setOnClickListener(NaviChoiceClickListener(navigationRibActivity, validPoints, i, dialog))
                        }

                        optionsList.addView(item)
                    }

                    // Android requires requestWindowFeature to be called before setContentView, so
                    // these steps must stay in this order.
                    dialog.requestWindowFeature(1)
                    val window = dialog.window
                    window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
                    dialog.setContentView(dialogView)
                    dialog.show()
                }
            }
        }
        // Replaces any earlier reference. It is set to null when this call only showed a toast.
        activeDialog = dialog
    }

    /**
     * Hands the route update straight to the view model's address validation.
     */
    override fun onRouteUpdate(orderId: Long, validate: Boolean) {
        viewModel.openAddressValidation(orderId, validate)
    }

    @OnClick(2131363212)
    fun onMenuClicked() {
        viewModel.openQuanetroMenu()
    }

    /**
     * Shows the finish-validation error through the view model when the ride is still waiting for
     * the driver.
     */
    override fun onWaitingForDriver() {
        viewModel.showValidateFinishError()
    }

    override fun onLocationUnavailable() {
        Toast.makeText(context, R.string.message_gps_not_available, 1).show()
    }

    companion object {

        /**
         * Kept static but takes the view explicitly. Sitting inside the class, it can still read
         * the view's private fields.
         */
        private fun refreshOrderDisplay(view: QuanetroView) {
            val order = view.orderStore.chatStore.findOrder(view.currentOrderId)

            if (order == null) {
                view.viewModel.goBack()
            } else {
                var state = order.quanetroState.get()
                val backupState = order.nextQuanetroState.get()

                // When the order has a discount and a next state exists, that next state drives
                // everything below. For example, with states S1 and S2 the screen shows S2, and if
                // S2 is null it falls back to S1.
                if (order.hasDiscount && backupState != null) {
                    state = backupState
                }

                // Without a state the waiting message is shown and the fields are blanked. The
                // block below is skipped too, so elapsedSeconds and freeTime keep their previous
                // values.
                if (state == null) {

                    view.rub.visibility = View.GONE
                    view.infoWait.visibility = View.VISIBLE
                    view.infoWait.setText(R.string.wait_upd_cost_order)
                    view.timeRoute.text = ""
                    view.shortName.text = ""
                    view.kmRoute.text = "0.0"
                    view.speedRoute.text = "0"
                } else {
                    view.infoWait.visibility = View.GONE
                    view.rub.maxLines = 1
                    view.rub.visibility = View.VISIBLE
                    // The price comes from state.calculateAmount(order), and PriceFormatter turns
                    // it into text.
                    val calculatedPrice = state.calculateAmount(order)
                    val formattedPrice = PriceFormatter.instance.format(calculatedPrice, null)
                    view.rub.text = formattedPrice
                }

                if (state != null) {
                    view.speedRoute.text = String.format("%d", view.speedProvider.zoomLevel)

                    if (order.payWithBonuses != null) {
                        view.bonusCont.visibility = View.VISIBLE
                        // The bonus is set to two decimals and a trailing zero fraction is
                        // removed. For example, 150 becomes "150.00" and then "150", while 12.5
                        // stays "12.50".
                        var bonusStr = order.payWithBonuses!!.setScale(2, 4).toString()
                        bonusStr = StringUtils.replace(bonusStr, ",00", "")
                        bonusStr = StringUtils.replace(bonusStr, ".00", "")
                        view.bonusValue.text = bonusStr
                    } else {
                        view.bonusCont.visibility = View.GONE
                    }

                    // The banner shows the other order's first route address. If that address is
                    // missing, the previous text stays.
                    val otherOrderId = view.findOtherOrderId()
                    if (otherOrderId != 0L) {
                        view.contRel.visibility = View.VISIBLE
                        val otherOrder = view.orderStore.chatStore.findOrder(otherOrderId)
                        if (otherOrder != null) {
                            val routePoints = otherOrder.addressPoints
                            val firstPoint = routePoints?.firstOrNull()
                            val address = firstPoint?.rawText
                            if (address != null) {
                                view.adressStart.text = address
                            }
                        }
                    } else {
                        view.contRel.visibility = View.GONE
                    }

                    // Example: a baseTime of 1,000,000 ms and a creation time of 940,000 ms seed
                    // 60 seconds. A creation time in the future gives a negative value, which is
                    // clamped to 0.
                    if (view.elapsedSeconds == -1L) {
                        val time = TimeUtils.instance.baseTime
                        val start = order.createdTime.millis
                        val diff = (time - start) / 1000

                        view.elapsedSeconds = diff

                        if (view.elapsedSeconds <= 0) {
                            view.elapsedSeconds = 0
                        }
                    } else {
                        view.elapsedSeconds++
                    }

                    DurationFormatter.bindDuration(view.elapsedSeconds, view.icTimeRoute, view.timeRoute)

                    // totalDistance is divided by 1000, so 2350 becomes 2.35, and
                    // ViewUtils.roundToTenth formats the result.
                    val distanceInKm = ViewUtils.roundToTenth(state.summary.totalDistance / 1000.0f)
                    view.kmRoute.text = distanceInKm

                    // A null or empty short name clears the field, so a previous tariff's name is
                    // not left on screen.
                    val s = order.tariffInfo?.shortName
                    if (s != null && s.isNotEmpty()) {
                        view.shortName.text = order.tariffInfo.shortName
                    } else {
                        view.shortName.text = ""
                    }

                    // Falls back to the to_city string when the order has no condition name.
                    view.geoZoneView?.text = order.conditionName ?: view.resources.getString(R.string.to_city)

                    view.freeTime = state.fsmState?.inclusion?.freeTime ?: -1L

                    // showIdleNotAvailable runs on every refresh for as long as freeTime stays 0.
                    if (view.freeTime == 0L) {
                        view.viewModel.showIdleNotAvailable()
                    }

                    val idleTime = state.totalTime
                    val timerCounter = state.counter

                    // The idle text changes only when totalTime is positive or the counter is 3. A
                    // completed state shows startTime instead of totalTime. For example, a
                    // totalTime of 125000 ms passes 125 seconds to formatHoursMinutes.
                    if (idleTime > 0 || timerCounter == 3) {
                        if (state.completed) {
                            view.ttIdleTime.text = TimeUtils.instance.formatHoursMinutes(
                                (state.startTime / 1000).toInt()
                            )
                        } else {
                            view.ttIdleTime.text = TimeUtils.instance.formatHoursMinutes(
                                (idleTime / 1000).toInt()
                            )
                        }
                    }

                    // Counter 3 shows the time with a play icon, using the safe background when
                    // completed and the on background otherwise. Any other counter shows the idle
                    // label, a pause icon and the off background.
                    if (timerCounter == 3) {
                        view.ttIdleTimeOnValue.visibility = View.GONE
                        view.ttIdleTime.visibility = View.VISIBLE
                        view.buttonStatusIdle.setImageResource(R.drawable.ic_taximetr_play)

                        if (state.completed) {
                            view.buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_safe)
                        } else {
                            view.buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_on)
                        }

                    } else {
                        view.ttIdleTimeOnValue.visibility = View.VISIBLE
                        view.ttIdleTime.visibility = View.GONE
                        view.ttIdleTimeOnValue.setText(R.string.tt_idle_text)
                        view.buttonStatusIdle.setImageResource(R.drawable.ic_tt_pause)
                        view.buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_off)
                    }

                    // A non-cash "cashless" order gets the cashless icon and text, and any other
                    // non-cash order gets the card ones. Both share one background, and cash
                    // orders get the balance icon.
                    if (order.isNotCash) {
                        if ("cashless" == order.paymentMethod) {
                            val icon = VectorDrawableCompat.create(
                                view.resources,
                                R.drawable.ic_cash_less_while,
                                view.context.theme
                            )
                            view.textTipeCost.setText(R.string.contrag_cost)
                            view.iconTipeCost.setImageDrawable(icon)
                        } else {
                            val icon = VectorDrawableCompat.create(
                                view.resources,
                                R.drawable.v3_ic_cr_card_while,
                                view.context.theme
                            )
                            view.textTipeCost.setText(R.string.contrag_cost_card)
                            view.iconTipeCost.setImageDrawable(icon)
                        }

                        view.contTipeCost.setBackgroundResource(R.drawable.tt_bg_info_cost_contrag)
                    } else {
                        view.contTipeCost.setBackgroundResource(R.drawable.tt_bg_info_cost_nal)
                        view.textTipeCost.setText(R.string.tt_nal_cost)
                        view.iconTipeCost.setImageResource(R.drawable.ic_menu_balance)
                    }

                    // The badge is shown only when the order is switched and the view model
                    // reports the config as enabled.
                    view.binding.switchedBadge.visibility = if(order.isSwitched && view.viewModel.isConfigEnabled()){
                        View.VISIBLE
                    }else{
                        View.GONE
                    }
                }
            }
        }
    }


}
