/*
 * Builds the driver home screen on top of a view binding and reacts to a DriverViewModel. onCreate
 * sets up the toolbar, the shift switch, the click listeners and the drawer, then subscribes to
 * twelve view-model streams. Each stream is handed to exactly one companion updater, which
 * restyles one button, panel or drawer row through the binding(view) helper. Clicks on the home
 * cards and drawer rows come back through onClick and are turned into view-model calls by view id.
 * The only state kept on the view itself is isFirstShiftUpdate, which updateShiftSwitch reads and
 * then clears.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.HomeBinding
import app.formatting.UiUtils.resolveThemeColor
import app.formatting.makeGone
import app.formatting.makeVisible
import app.driver.profile.CarInfo
import app.driver.profile.DriverPlan
import app.driver.profile.DriverStatus
import app.driver.profile.LocationStatus
import app.driver.profile.OrdersCount
import app.driver.profile.StandInfo
import observer.FlowObserver
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.driver.DriverViewModel

/**
 * Lint's ViewConstructor check is suppressed because this view is only built with a binding and a
 * view model, not with the standard View constructors that layout inflation uses.
 */
@SuppressLint("ViewConstructor")
class HomeView(
    binding: HomeBinding,
    viewModel: DriverViewModel,
    context: Context,
) : BaseFrameLayout<HomeBinding, DriverViewModel>(binding, viewModel, context), View.OnClickListener {

    /**
     * Every updater takes the HomeView as an explicit argument and reads or writes its widgets
     * through binding(view). None of them keeps state of its own, so each call fully restyles its
     * widgets from the value it is given.
     */
    companion object {

        /**
         * There are three states. A null standName gives a disabled card with the generic stand
         * label at 15sdp. An empty name gives an enabled card with the "not in stand" label at
         * 15sdp. Any other name is shown as is at 20sdp. For example, standName = "" makes
         * isStandSet true, so the card is active, the title is not_in_stand and the divider is
         * GONE.
         */
        private fun updateStandButton(view: HomeView, standInfo: StandInfo) {
            binding(view) { b ->
                val standName = standInfo.standName
                val isStandSet = standName != null
                val title = when {
                    !isStandSet -> {
                        view.resources.getString(R.string.home_button_text_stand)
                    }
                    // The null case has already been taken by the first branch, so this check only
                    // matches the empty string.
                    standName.isNullOrEmpty() -> {
                        view.resources.getString(R.string.home_button_text_not_in_stand)
                    }
                    else -> {
                        // isNullOrEmpty having returned false smart-casts standName to a non-null
                        // String here, so title is a String.
                        standName;
                    }
                }
                val textSize = when {
                    !isStandSet -> {
                        view.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
                    }
                    standName.isNullOrEmpty() -> {
                        view.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
                    }
                    else -> {
                        view.resources.getDimension(com.intuit.sdp.R.dimen._20sdp)
                    }
                }
                // The colors depend only on null versus non-null, so an empty stand name still
                // gets the active background and white text.
                val standBgColor = when {
                    isStandSet -> {
                        ContextCompat.getColor(view.context, R.color.color_bg_button_stand)
                    }
                    else -> {
                        resolveThemeColor(view.context, R.attr.color_disabled)
                    }
                }
                val textColor = when {
                    isStandSet -> {
                        ContextCompat.getColor(view.context, R.color.text_white)
                    }
                    else -> {
                        resolveThemeColor(view.context, R.attr.color_text_disabled)
                    }
                }
                b.cvHomeButtonStand.apply {
                    isEnabled = isStandSet
                    setCardBackgroundColor(standBgColor)
                }
                // Shown only while a stand name is set
                b.vHomeButtonStandDivider.visibility =
                    if (standInfo.standName.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The icon is tinted with the same color as the label, so both switch between
                // active and disabled together.
                b.ivHomeButtonStandIcon.setColorFilter(textColor)
                b.tvHomeButtonStandText.apply {
                    text = title
                    // getDimension already returns pixels, so the size is applied in
                    // COMPLEX_UNIT_PX to avoid scaling it a second time.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    setTextColor(textColor)
                }
                // The queue values are written in all three states, including when the card is
                // disabled.
                b.tvHomeButtonStandQueueTime.text = standInfo.queueCurrent
                b.tvHomeButtonStandQueueCount.text = standInfo.queueTotal
            }
        }

        /**
         * Shows or hides the drawer's prinono icon and label as a pair. The surrounding
         * cvHomeDrawerPrinono card is not touched here.
         */
        private fun updatePrinonoVisibility(view: HomeView, isPrinonoVisible: Boolean) {
            binding(view) { b ->
                if (isPrinonoVisible) {
                    b.dDrawer.ivHomeDrawerPrinono.makeVisible()
                    b.dDrawer.tvHomeDrawerPrinono.makeVisible()
                } else {
                    b.dDrawer.ivHomeDrawerPrinono.makeGone()
                    b.dDrawer.tvHomeDrawerPrinono.makeGone()
                }
            }
        }

        /**
         * A null or empty balance counts as unset. In that case the card is disabled, shown in the
         * theme's disabled colors, and its title view is GONE. For example, balance = "" gives
         * isBalanceSet false, so the title is hidden even though its text is also set.
         */
        private fun updateOptionsButton(view: HomeView, balance: String?) {
            val isBalanceSet = !balance.isNullOrEmpty()
            val bgColor = when {
                isBalanceSet -> {
                    ContextCompat.getColor(view.context, R.color.color_bg_button_options)
                }
                else -> {
                    resolveThemeColor(view.context, R.attr.color_disabled)
                }
            }
            val textColor = when {
                isBalanceSet -> {
                    ContextCompat.getColor(view.context, R.color.text_white)
                }
                else -> {
                    resolveThemeColor(view.context, R.attr.color_text_disabled)
                }
            }
            binding(view) { b ->
                b.tvHomeButtonOptionTitle.apply {
                    // The null case is turned into an empty string so the title text is always
                    // defined, even while it is hidden.
                    text = balance ?: ""
                    visibility = if (isBalanceSet) View.VISIBLE else View.GONE
                }
                b.ivHomeOption.setColorFilter(textColor)
                b.tvHomeOptionTitle.setTextColor(textColor)
                b.cvHomeButtonOption.apply {
                    isEnabled = isBalanceSet
                    setCardBackgroundColor(bgColor)
                }
            }
        }

        /**
         * The two frames are shown as opposites of each other, and clHomeOption's activated state
         * follows the flag.
         */
        private fun updateShiftSwitch(view: HomeView, isShiftEnabled: Boolean) {
            binding(view) { b ->
                b.flHomeShiftFalse.visibility = if (isShiftEnabled) View.VISIBLE else View.GONE
                b.flHomeShiftTrue.visibility =  if (isShiftEnabled) View.GONE else View.VISIBLE
                b.clHomeOption.isActivated = isShiftEnabled
                // The switch is only touched when its checked state differs from the new value, so
                // repeated equal emissions cause no switch event.
                if (b.swHomeShift.isChecked != isShiftEnabled) {
                    // The first emission uses setCheckedImmediatelyNoEvent. Later emissions assign
                    // isChecked, which goes through the switch's normal checked-change path.
                    if (view.isFirstShiftUpdate) {
                        b.swHomeShift.setCheckedImmediatelyNoEvent(isShiftEnabled)
                    } else {
                        b.swHomeShift.isChecked = isShiftEnabled
                    }
                }
            }
            // The flag is cleared after the first call even when the switch needed no change. Only
            // the very first emission can therefore take the immediate path. onCreate may already
            // have set the switch from viewModel.isAvailable.
            view.isFirstShiftUpdate = false
        }

        /**
         * Car info counts as valid only when both the model and the registration number are
         * non-null. Otherwise all three rows fall back to placeholder strings in the disabled
         * color. For example, model "X" with regNum null makes the data invalid, so the
         * placeholders are shown even though the model is known.
         */
        private fun updateDrawerInfo(view: HomeView, carInfo: CarInfo) {
            val isCarInfoValid = carInfo.carModel != null && carInfo.carRegNum != null
            val textColor = if (isCarInfoValid) {
                resolveThemeColor(view.context, R.attr.color_text_secondary)
            } else {
                resolveThemeColor(view.context, R.attr.color_text_disabled)
            }
            // A call sign is shown only when the car info is valid. A non-null call sign on
            // invalid car info still shows the placeholder.
            val callSign = if (isCarInfoValid && carInfo.callSign != null) {
                carInfo.callSign
            } else {
                view.resources.getString(R.string.home_drawer_callsign)
            }
            val model = if (isCarInfoValid) {
                carInfo.carModel
            } else {
                view.resources.getString(R.string.home_drawer_car_model)
            }
            val regNum = if (isCarInfoValid) {
                carInfo.carRegNum
            } else {
                view.resources.getString(R.string.home_drawer_car_number)
            }

            // The call-sign tint checks carInfo.callSign by itself. With valid car info and a null
            // call sign, the call-sign row shows its placeholder in the disabled color while the
            // car rows use the secondary color.
            binding(view) { b ->
                b.dDrawer.ivDrawerProfileCallsign.setColorFilter(
                    if (carInfo.callSign != null) textColor
                    else resolveThemeColor(view.context, R.attr.color_text_disabled)
                )
                b.dDrawer.tvDrawerProfileCallSign.apply {
                    text = callSign
                    setTextColor(
                        if (carInfo.callSign != null) textColor
                        else resolveThemeColor(context, R.attr.color_text_disabled)
                    )
                }
                b.dDrawer.ivDrawerProfileCar.setColorFilter(textColor)
                b.dDrawer.tvDrawerProfileCarModel.apply {
                    text = model
                    setTextColor(textColor)
                }
                b.dDrawer.tvDrawerProfileCarNumber.apply {
                    text = regNum
                    setTextColor(textColor)
                    // Of the drawer's profile views, only the number row has its enabled state
                    // changed.
                    isEnabled = isCarInfoValid
                }
            }
        }

        /**
         * ENABLED and ACTIVE both make the card enabled with the white icon. DISABLED gives the
         * disabled colors and the cancel icon.
         */
        private fun updateByTheWayButton(view: HomeView, driverRideStatus: DriverStatus) {
            val isByTheWayEnabled = driverRideStatus == DriverStatus.ENABLED ||
                    driverRideStatus == DriverStatus.ACTIVE
            val btnColor = when {
                isByTheWayEnabled -> {
                    ContextCompat.getColor(view.context, R.color.color_bg_button_by_the_way)
                }
                else -> {
                    resolveThemeColor(view.context, R.attr.color_disabled)
                }
            }
            val iconColor = when {
                isByTheWayEnabled -> {
                    ContextCompat.getColor(view.context, R.color.bg_white)
                }
                else -> {
                    resolveThemeColor(view.context, R.attr.color_text_disabled)
                }
            }
            // This when is used as an expression with no else branch, so it must cover every
            // DriverStatus constant. A new constant will not compile until it is mapped to an icon
            // here.
            val iconResource = when(driverRideStatus) {
                DriverStatus.DISABLED -> R.drawable.ic_by_the_way_cancel
                DriverStatus.ENABLED, DriverStatus.ACTIVE -> R.drawable.ic_by_the_way
            }
            binding(view) { b ->
                b.ivHomeButtonByTheWay.apply {
                    setImageResource(iconResource)
                    setColorFilter(iconColor)
                }
                b.cvHomeButtonByTheWay.apply {
                    isEnabled = isByTheWayEnabled
                    setCardBackgroundColor(btnColor)
                }
            }
        }

        /**
         * The money card is enabled and given its fixed color on every emission, whatever value
         * arrives. A null value is assigned directly as the text.
         */
        private fun updateMoneyButton(view: HomeView, order: String?) {
            binding(view) { b ->
                b.tvHomeButtonMoney.text = order
                b.cvHomeButtonMoney.apply {
                    isEnabled = true
                    setCardBackgroundColor(ContextCompat.getColor(
                        context,
                        R.color.color_bg_button_money)
                    )
                }
            }
        }

        /**
         * Each case first calls hide() and then, for the two error states, shows the matching
         * child.
         */
        private fun updateConnectionState(view: HomeView, locationStatus: LocationStatus) {
            binding(view) { b ->
                when (locationStatus) {
                    // Hiding first clears whichever child was shown. GPS_OK and NETWORK_OK leave
                    // nothing visible.
                    LocationStatus.GPS_OK, LocationStatus.NETWORK_OK -> {
                        b.tsvHomeConnectionState.hide()
                    }
                    LocationStatus.GPS_ERROR -> {
                        b.tsvHomeConnectionState.hide()
                        // Child 0 is for GPS_ERROR and child 1 for NETWORK_ERROR; hide() above
                        // keeps only one showing.
                        b.tsvHomeConnectionState.show(0)
                    }
                    LocationStatus.NETWORK_ERROR -> {
                        b.tsvHomeConnectionState.hide()
                        b.tsvHomeConnectionState.show(1)
                    }
                }
            }
        }

        /**
         * Runs the block with the view's binding as both the receiver and the argument, so
         * updaters can write either b.x or x. Because the function is inline, no lambda object is
         * created per update.
         */
        private inline fun binding(view: HomeView, block: HomeBinding.(HomeBinding) -> Unit) {
            block.invoke(view.binding, view.binding)
        }

        /**
         * Copies the three order counters straight into their text views without any formatting.
         */
        private fun bindDriverInfo(view: HomeView, profile: OrdersCount) {
            binding(view) { b ->
                b.tvHomeOrdersCurrent.text = profile.currentOrders
                b.tvHomeOrdersPre.text = profile.preOrders
                b.tvHomeOrdersCount.text = profile.myOrdersCount
            }
        }

        /**
         * A null plan name means no tariff: the card is disabled, shows the default label at
         * 15sdp, and the details group is hidden. With a tariff set, the end-date and orders-left
         * rows are each shown or hidden separately, and the group is visible if either one exists.
         * For example, endDate null with ordersLeft "3" hides the date rows, shows the orders
         * rows, shows the group and uses 18sdp text.
         */
        private fun updateTariffButton(view: HomeView, plan: DriverPlan) {
            val isTariffSet = plan.driverPlanName != null
            val btnText = if (isTariffSet) plan.driverPlanName
            else view.resources.getString(R.string.home_button_text_tariff)

            val bgColor = if (isTariffSet) ContextCompat.getColor(
                view.context,
                R.color.color_bg_button_driver_plan
            )
            else resolveThemeColor(view.context, R.attr.color_disabled)

            val textColor = if (isTariffSet) ContextCompat.getColor(view.context, R.color.bg_white)
            else resolveThemeColor(view.context, R.attr.color_text_disabled)

            binding(view) { b ->
                b.cvHomeButtonTariff.apply {
                    isEnabled = isTariffSet
                    setCardBackgroundColor(bgColor)
                }
                b.ivHomeButtonTariffIcon.setColorFilter(textColor)
                b.tvHomeButtonTariffText.apply {
                    text = btnText
                    setTextColor(textColor)
                }
                if (isTariffSet) {
                    val endDate: String? = plan.endDate
                    val ordersLeft: String? = plan.ordersLeft

                    if (endDate != null) {
                        b.tvHomeTariffEndDateTitle.visibility = View.VISIBLE
                        b.tvHomeTariffEndDate.apply {
                            visibility = View.VISIBLE
                            text = endDate
                        }
                    } else {
                        b.tvHomeTariffEndDateTitle.visibility = View.GONE
                        b.tvHomeTariffEndDate.visibility = View.GONE
                    }
                    if (ordersLeft != null) {
                        b.tvHomeTariffOrdersLeftTitle.visibility = View.VISIBLE
                        b.tvHomeTariffOrdersLeft.apply {
                            visibility = View.VISIBLE
                            text = ordersLeft
                        }
                    } else {
                        b.tvHomeTariffOrdersLeftTitle.visibility = View.GONE
                        b.tvHomeTariffOrdersLeft.visibility = View.GONE
                    }
                    // The group is hidden only when both detail values are null.
                    b.vgHomeTariffHidden.visibility = if (endDate != null || ordersLeft != null) View.VISIBLE
                    else View.GONE

                    b.tvHomeButtonTariffText.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(com.intuit.sdp.R.dimen._18sdp))
                } else {
                    val defaultTextSize = view.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
                    b.vgHomeTariffHidden.visibility = View.GONE
                    b.tvHomeButtonTariffText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
                }
            }
        }

        /**
         * A null, empty or whitespace-only notice counts as no notice, and hides both the home
         * icon and the drawer text.
         */
        private fun updateNotice(view: HomeView, notice: String?) {
            binding(view) { b ->
                if (notice.isNullOrBlank()) {
                    b.ivHomeNotice.visibility = View.GONE
                    b.dDrawer.tvDrawerNotice.visibility = View.GONE
                } else {
                    // The drawer text is only replaced when a notice is shown, so a hidden notice
                    // keeps its previous text.
                    b.ivHomeNotice.visibility = View.VISIBLE
                    b.dDrawer.tvDrawerNotice.apply {
                        visibility = View.VISIBLE
                        text = notice
                    }
                }
            }
        }

        /**
         * The true/false flag picks between the taximeter background with a white icon and the
         * theme's disabled colors.
         */
        private fun updateQuanetroButton(view: HomeView, quanetroEnabled: Boolean) {
            val btnColor = if (quanetroEnabled) ContextCompat.getColor(
                view.context,
                R.color.color_bg_button_taximiter
            )
            else resolveThemeColor(view.context, R.attr.color_disabled)

            val iconColor = if (quanetroEnabled) ContextCompat.getColor(
                view.context,
                R.color.bg_white
            )
            else resolveThemeColor(view.context, R.attr.color_text_disabled)

            binding(view) { b ->
                b.ivHomeButtonQuanetroIcon.setColorFilter(iconColor)
                // The quanetro flag drives cvHomeButtonExit. Only its icon is tinted, because the
                // card has no text to recolor here.
                b.cvHomeButtonExit.apply {
                    isEnabled = quanetroEnabled
                    setCardBackgroundColor(btnColor)
                }
            }
        }
    }

    /**
     * The steps run in this order: toolbar, shift switch preset, click listeners, drawer setup,
     * and finally the stream subscriptions. As a result, every widget has its listener before the
     * first update arrives.
     */
    override fun onCreate() {
        super.onCreate()
        with(binding) {
            with(vToolbar) {
                setLeftButtonIcon(R.drawable.ic_drawer_menu)
                setRightButtonIcon(R.drawable.ic_phone)
                // The left toolbar button opens the drawer from the start edge. The same edge is
                // closed in closeDrawerIfOpen.
                setLeftButtonListener { dlHome.openDrawer(GravityCompat.START) }
                setRightButtonListener { viewModel.callDispatcher() }
            }

            // The switch is preset only when isAvailable is true. A false value leaves the switch
            // in its layout default until the first shift emission.
            if(viewModel.isAvailable){
                swHomeShift.setCheckedImmediatelyNoEvent(viewModel.isAvailable)
            }
            // Every registered view routes to onClick on this class, which dispatches on the view
            // id.
            clHomeOption.setOnClickListener(this@HomeView)
            cvHomeButtonTariff.setOnClickListener(this@HomeView)
            cvHomeButtonExit.setOnClickListener(this@HomeView)
            cvHomeButtonOrders.setOnClickListener(this@HomeView)
            cvHomeButtonMoney.setOnClickListener(this@HomeView)
            cvHomeButtonStand.setOnClickListener(this@HomeView)
            cvHomeButtonOption.setOnClickListener(this@HomeView)
            cvHomeButtonCyroRio.setOnClickListener(this@HomeView)

            // When tracking is off, the by-the-way card is hidden and gets no listener.
            // updateByTheWayButton still restyles it but never changes its visibility.
            if(viewModel.isTracking) cvHomeButtonByTheWay.setOnClickListener(this@HomeView)
            else  cvHomeButtonByTheWay.visibility = View.GONE
            with(dDrawer) {
                // finishTrip here, and closeSettings below, run once each time onCreate runs,
                // while the drawer is being set up.
                viewModel.finishTrip()

                // These drawer items are hidden at creation. The pricing calculator, debug row and
                // prinono card still receive click listeners below, so they respond if they are
                // made visible later.
                cvHomeReturnTrip.visibility = View.GONE
                divHomeReturnTrip.visibility = View.GONE
                cvHomeDrawerPrinono.visibility = View.GONE
                viewModel.closeSettings()
                tvHomeDrawerDebug.visibility = View.GONE

                cvHomeDrawerPricingCalculator.visibility = View.GONE
                // The version resource string is passed through viewModel.formatAddress, and the
                // result is what the drawer shows as the version.
                val versionObserver = resources.getString(R.string.home_drawer_version)
                tvHomeDrawerVersion.text = viewModel.formatAddress(versionObserver)
                tvHomeDrawerPrinono.setOnClickListener(this@HomeView)
                tvHomeDrawerNotifications.setOnClickListener(this@HomeView)
                tvHomeDrawerHelp.setOnClickListener(this@HomeView)
                cvHomeDrawerPricingCalculator.setOnClickListener(this@HomeView)
                tvHomeDrawerCertificate.setOnClickListener(this@HomeView)
                tvHomeDrawerSettings.setOnClickListener(this@HomeView)
                tvHomeDrawerSupport.setOnClickListener(this@HomeView)
                tvHomeDrawerAbout.setOnClickListener(this@HomeView)
                tvHomeDrawerDebug.setOnClickListener(this@HomeView)
                cvHomeDrawerPrinono.setOnClickListener(this@HomeView)
            }
        }
        // Each stream is paired with exactly one updater. Inside each lambda, this is the
        // HomeView, which is passed on as the view argument, and the emitted type must match that
        // updater's parameter.
        FlowObserver.observe(this, viewModel.observeOrders()) { updateConnectionState(this, it) }
        FlowObserver.observe(this, viewModel.observeBusy()) { updateShiftSwitch(this, it) }
        FlowObserver.observe(this, viewModel.observeAlerts()) { updateDrawerInfo(this, it) }
        FlowObserver.observe(this, viewModel.observeMessages()) { updateTariffButton(this, it) }
        FlowObserver.observe(this, viewModel.observeOnline()) { updateQuanetroButton(this, it) }
        FlowObserver.observe(this, viewModel.observeRideEvents()) { updateByTheWayButton(this, it) }
        FlowObserver.observe(this, viewModel.observeFareEvents()) { bindDriverInfo(this, it) }
        FlowObserver.observe(this, viewModel.observeStatusText()) { updateMoneyButton(this, it) }
        FlowObserver.observe(this, viewModel.observeEarnings()) { updateStandButton(this, it) }
        FlowObserver.observe(this, viewModel.observeSubtitle()) { updateOptionsButton(this, it) }
        FlowObserver.observe(this, viewModel.observeLoading()) { updatePrinonoVisibility(this, it) }
        FlowObserver.observe(this, viewModel.observeTitle()) { updateNotice(this, it) }
    }

    /**
     * Each resume asks the view model to sync its data. Fresh values then arrive through the
     * streams subscribed in onCreate.
     */
    override fun onResume() {
        viewModel.syncData()
    }

    /**
     * Each recognised id maps to a single view-model call. A null view, or an id with no branch,
     * falls through and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cv_home_button_exit -> viewModel.onDestroy()
            R.id.cv_home_button_option -> viewModel.onBackPressed()
            R.id.fl_home_shift_switch -> viewModel.rejectOrder()
            R.id.tv_home_drawer_notifications -> viewModel.cancelOrder()
            R.id.cv_home_button_free_ride -> viewModel.resumeTracking()
            R.id.cv_home_button_stand -> viewModel.pauseTracking()
            R.id.cv_home_button_tariff -> viewModel.openSettings()
            R.id.cv_home_button_return_trip -> viewModel.showRoute()
            R.id.cv_home_button_money -> viewModel.startShift()
            R.id.tv_home_drawer_help -> viewModel.onStop()
            R.id.tv_home_drawer_debug -> viewModel.callPassenger()
            R.id.tv_home_drawer_certificate -> viewModel.acceptOrder()
            R.id.tv_home_drawer_about -> viewModel.reportProblem()
            R.id.tv_home_drawer_settings -> viewModel.sendLocation()
            R.id.cv_home_button_orders -> viewModel.refreshProfile()
            R.id.tv_home_drawer_support -> viewModel.dismissDialog()
            R.id.tv_home_drawer_prinono -> viewModel.onStart()
        }
    }

    /*--- Shift switch ---------------------------------------------------------------------------*/

    private var isFirstShiftUpdate = true

    /*--- Drawer ---------------------------------------------------------------------------------*/

    fun closeDrawerIfOpen(): Boolean {
        // Returns true only when the start drawer was open and a close was requested. Otherwise it
        // returns false and leaves the drawer as it is.
        if (binding.dlHome.isDrawerOpen(GravityCompat.START)) {
            binding.dlHome.closeDrawer(GravityCompat.START)
            return true
        }
        return false
    }
}
