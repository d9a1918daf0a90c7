/*
 * Shows an incoming ride offer to the driver: a list of route points, price and distance details,
 * accept and decline controls, an accept timer and an embedded map. onCreate attaches the list,
 * wires the listeners and flow observers on the OfferScreen view model, then builds a
 * CommonMapView and adds it to a container. The map reports back through onMapReady, which
 * refreshes the offer and only then starts observing route states. Offer events fan out to small
 * setters that each toggle one widget's visibility and text, while route states go to
 * bindRouteInfo, which fills the top-sheet texts and pushes lines, markers and camera to the map.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.hivetaxi.driver.ostkovrov.R
import app.ui.binding.OfferBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.map.models.AddressMarkerModel
import app.map.models.RouteModel
import app.order2.AddressModel
import observer.FlowObserver
import app.offer.di.OfferScreen
import offermodels.PayKindId
import app.order2.RouteModel as RouteInfo
import recycler.RoutePointsAdapter
import decoration.SpacingItemDecoration
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import app.formatting.ViewUtils

/**
 * The view takes a binding and a view model in its constructor, so it lacks the standard (Context,
 * AttributeSet) constructor and can only be created from code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class OfferView(
    binding: OfferBinding,
    viewModel: OfferScreen,
    context: Context,
) : BaseFrameLayout<OfferBinding, OfferScreen>(binding, viewModel, context), CommonMapView.MapReadyCallback {

    /**
     * Assigned in onCreate and read in bindRouteInfo; touching it before onCreate builds the map
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mapView: CommonMapView
    /**
     * Created once and shared: onCreate attaches it to routeList and setRoutePoints replaces its
     * items on each offer event.
     */
    private val adapter = RoutePointsAdapter()

    override fun onCreate() {
        super.onCreate()
        ViewUtils.hideKeyboard(this)
        with(binding) {
            routeList.adapter = adapter
            routeList.layoutManager = LinearLayoutManager(routeList.context)
            // Lets RecyclerView skip remeasuring itself when its items change.
            routeList.setHasFixedSize(true)
            routeList.addItemDecoration(
                SpacingItemDecoration(
                    com.intuit.sdp.R.dimen._8sdp,
                    com.intuit.sdp.R.dimen._8sdp,
                    com.intuit.sdp.R.dimen._9sdp,
                    routeList.context,
                    false,
                )
            )

            acceptButton.setOnClickListener { viewModel.acceptOffer() }
            // Both controls start disabled; only the observeMessages observer below enables them.
            acceptButton.isEnabled = false

            declineIcon.setOnClickListener { viewModel.declineOffer() }
            declineIcon.isEnabled = false

            // Title picks the first matching case, e.g. active and accepted gives the return-trip
            // title, active alone gives the auto-offer title, and anything else gives the order
            // confirmation title.
            titleText.text = resources.getString(
                when {
                    viewModel.isOfferActive() && viewModel.isOfferAccepted() -> R.string.dialog_auto_offer_return_trip
                    viewModel.isOfferActive() -> R.string.dialog_auto_offer_autooffer
                    else -> R.string.order_confirm
                }
            )
            buttonText.text = resources.getString(
                if (viewModel.isOfferActive()) {
                    R.string.dialog_auto_offer_accept
                } else {
                    R.string.order_confirmation_confirm
                }
            )

            // The skip link exists only for non-active offers, and its click unsubscribes instead
            // of declining.
            if (viewModel.isOfferActive()) {
                skipText.visibility = View.GONE
            } else {
                skipText.visibility = View.VISIBLE
                skipText.setOnClickListener { viewModel.unsubscribe() }
            }

            // The first non-null message enables both controls; a later null leaves them enabled,
            // since nothing here disables them again.
            FlowObserver.observe(this@OfferView, viewModel.observeMessages()) {
                if (it != null) {
                    acceptButton.isEnabled = true
                    declineIcon.isEnabled = true
                }
            }

            // A null offer is ignored, so the widgets keep the previous offer's values. Fields and
            // setters do not pair by name: time goes to timeText through setPriceText, clientCost
            // to orderCostText through setTitleText and driverCost to driverCostText through
            // setNoteText.
            FlowObserver.observe(this@OfferView, viewModel.observeOfferEvents()) { offer ->
                offer?.let {
                    setPriceText(offer.time)
                    setEtaText(offer.distanceToDispatch)
                    setDistanceText(offer.routeDistance)
                    setPaymentIcon(offer.paymentMethod)
                    setRoutePoints(offer.addressesList)
                    setProgressVisible(offer.isSubsidised)
                    setBadgeText(offer.costModifier, offer.isShowCostModifierValue)
                    setTitleText(offer.clientCost)
                    setBonusText(offer.costByBonuses)
                    setCommentText(offer.tariffShortTitle)
                    setNoteText(offer.driverCost)
                }
            }

            // The spinner appears at once when loading starts, but hiding waits 300 ms in
            // viewScope.
            FlowObserver.observe(this@OfferView, viewModel.observeLoading()) { isLoading ->
                if (isLoading) {
                    progressContainer.visibility = View.VISIBLE
                } else {
                    viewScope.launch {
                        delay(300)
                        progressContainer.visibility = View.GONE
                    }
                }
            }

            // Retry once after a delay if the details are not available yet.
            viewModel.offerDetails?.let {
                acceptTimeProgress.setTimer(it.priority, it.timestamp)
            } ?: viewScope.launch {
                delay(2000L)
                viewModel.offerDetails?.let {
                    binding.acceptTimeProgress.setTimer(it.priority, it.timestamp)
                }
            }

            // "OSM" and "Yandex" both take the tile URL from offerTitle, "Yandex" also enables the
            // custom title, and any other name keeps the builder's defaults. The camera is preset
            // only when offerLocation is non-null.
            val mapType = viewModel.mapName
            mapView = CommonMapView.MapViewBuilder(mapType).apply {
                when (mapType) {
                    "OSM" -> setOsmTileUrl(viewModel.offerTitle)
                    "Yandex" -> {
                        setOsmTileUrl(viewModel.offerTitle)
                        enableCustomTitle()
                    }
                }
                viewModel.offerLocation?.let { setCameraPosition(it) }
                setMapReadyCallback(this@OfferView)
                enableZoomToRouteButton()
            }.build(context)
            findViewById<FrameLayout>(R.id.fl_top_sheet_maps_container).addView(
                mapView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )

        }
        // Runs after the whole panel and the map container are set up.
        viewModel.hideOfferPanel()
    }

    /**
     * Route states are observed only from here, so bindRouteInfo's map calls run after the map has
     * reported ready; refreshOffer is requested just before the observer is attached.
     */
    override fun onMapReady() {
        viewModel.refreshOffer()
        FlowObserver.observe(this, viewModel.observeOfferStates()) { bindRouteInfo(it) }
    }

    private fun setRoutePoints(addresses: List<AddressModel>?) {
        // A null list leaves the adapter's current items in place.
        addresses?.let { adapter.setItems(addresses) }
    }

    /**
     * Same pattern as the other text setters: null hides the view, any other value shows it with
     * that text.
     */
    private fun setTitleText(text: String?) {
        with(binding) {
            if (text == null) {
                orderCostText.visibility = View.GONE
            } else {
                orderCostText.visibility = View.VISIBLE
                orderCostText.text = text
            }
        }
    }

    /**
     * Icon and text are shown or hidden together; the value is inserted into the
     * dialog_auto_offer_by_bonuses format string.
     */
    private fun setBonusText(costByBonuses: String?) {
        with(binding) {
            if (costByBonuses == null) {
                costByBonusesText.visibility = View.GONE
                bonusesIcon.visibility = View.GONE
            } else {
                bonusesIcon.visibility = View.VISIBLE
                costByBonusesText.visibility = View.VISIBLE
                costByBonusesText.text = costByBonusesText.resources.getString(R.string.dialog_auto_offer_by_bonuses, costByBonuses)
            }
        }
    }

    /**
     * Three cases: no modifier hides text and icon, a shown value makes both visible with the
     * text, otherwise only the icon is made visible and the text's visibility is left untouched.
     */
    private fun setBadgeText(costModifier: String?, isShowCostModifierValue: Boolean) {
        with(binding) {
            when {
                costModifier == null -> {
                    costModifierText.isVisible = false
                    costModifierIcon.isVisible = false
                }

                isShowCostModifierValue -> {
                    costModifierText.isVisible = true
                    costModifierIcon.isVisible = true
                    costModifierText.text = costModifier
                }

                else -> {
                    costModifierIcon.isVisible = true
                }
            }
        }
    }

    private fun setPriceText(text: String?) {
        with(binding) {
            if (text == null) {
                timeText.visibility = View.GONE
            } else {
                timeText.visibility = View.VISIBLE
                timeText.text = text
            }
        }
    }

    /**
     * E.g. "3" becomes "3 " followed by distance_string; null becomes not_available, a space and
     * distance_string, so the text is never empty.
     */
    private fun setEtaText(text: String?) {
        binding.distanceToPickupText.text = text?.let {
            it + " " + resources.getString(R.string.distance_string)
        } ?: (resources.getString(R.string.not_available) + " " +
                resources.getString(R.string.distance_string))
    }

    /**
     * Same formatting as setEtaText, applied to the route distance.
     */
    private fun setDistanceText(text: String?) {
        binding.routeDistanceText.text = text?.let {
            it + " " + resources.getString(R.string.distance_string)
        } ?: (resources.getString(R.string.not_available) + " " +
                resources.getString(R.string.distance_string))
    }

    private fun setCommentText(text: String?) {
        with(binding) {
            if (text == null) commentText.visibility = View.GONE
            else {
                commentText.visibility = View.VISIBLE
                commentText.text = text
            }
        }
    }

    /**
     * The when is exhaustive over the three PayKindId values, so a new value must get a drawable
     * here before it compiles.
     */
    private fun setPaymentIcon(payKind: PayKindId?) {
        with(binding.payKindIcon) {
            if (payKind == null) {
                visibility = View.GONE
            } else {
                setImageResource(
                    when (payKind) {
                        PayKindId.CASH -> R.drawable.ic_pay_by_cash
                        PayKindId.CARD -> R.drawable.ic_pay_by_card
                        PayKindId.PARTNER_BONUSES -> R.drawable.ic_pay_by_partner
                    }
                )
            }
        }
    }

    private fun setNoteText(text: String?) {
        with(binding) {
            if (text == null) {
                driverCostText.isVisible = false
            } else {
                driverCostText.isVisible = true
                driverCostText.text = text
            }
        }
    }

    /**
     * A null route changes nothing. Times with a colon have every colon replaced by hour_string,
     * e.g. "1:20" becomes "1 <hour_string> 20 <min_string>", while "15" becomes "15 <min_string>".
     */
    private fun bindRouteInfo(route: RouteInfo?) {
        route?.run {
            title?.apply {
                val time = when (contains(":")) {
                    true -> this.replace(":", " ${resources.getString(R.string.hour_string)} ")
                    false -> this
                }
                val newTimeTitle = "$time ${resources.getString(R.string.min_string)}"
                binding.topSheetMap.pickupTimeText.text = (newTimeTitle)
            }
            // Appends the km string to subtitle for the distance to pickup.
            subtitle?.apply {
                val newDistanceTitle = "$this ${resources.getString(R.string.km)}"
                binding.topSheetMap.pickupDistanceText.text = newDistanceTitle
            }
            // code is formatted like title but written to the trip time text.
            code?.apply {
                val time = when (contains(":")) {
                    true -> this.replace(":", " ${resources.getString(R.string.hour_string)} ")
                    false -> this
                }
                val newTimeTitle = "$time ${resources.getString(R.string.min_string)}"
                binding.topSheetMap.tripTimeText.text = newTimeTitle
            }
            // color gets the km suffix and fills the trip distance text.
            color?.apply {
                val newDistanceTitle = "$this ${resources.getString(R.string.km)}"
                binding.topSheetMap.tripDistanceText.text = newDistanceTitle
            }
            // Null entries are dropped before drawing, and the line uses button_primary.
            points?.apply {
                mapView.applyMapData(
                    RouteModel(
                        points = filterNotNull(),
                        lineColor = R.color.button_primary
                    )
                )
            }

            // waypoints become a second line in bg_blak, drawn after the points line.
            waypoints?.apply {
                mapView.applyMapData(
                    RouteModel(
                        points = filterNotNull(),
                        lineColor = R.color.bg_blak
                    )
                )
            }

            // Empty or null labels fall back to navi_null_adress_value, and entries with a null
            // point are skipped; showMapItems is called even when the list ends up empty.
            val list = mutableListOf<AddressMarkerModel>()
            labelledPoints?.forEach {
                val label = it.first.takeIf { text -> !text.isNullOrEmpty() }
                    ?: resources.getString(R.string.navi_null_adress_value)
                val point = it.second ?: return@forEach
                list.add(AddressMarkerModel(point = point,address = label ))
            }

            mapView.showMapItems(list)
            // An explicit camera from style is applied first, then fitCameraToRoute runs last on
            // every call.
            style?.apply {
                mapView.applyCameraPosition(this)
            }
            mapView.fitCameraToRoute()
        }
    }

    /**
     * Driven by the offer's isSubsidised flag.
     */
    private fun setProgressVisible(isProgressVisible: Boolean) {
        binding.subsidiesIcon.visibility =
            if (isProgressVisible) View.VISIBLE else View.GONE
    }

    companion object {
        /** The decline icon's click (OfferClickListener action 0). */
        @JvmStatic
        fun onCancelClick(view: OfferView) = view.viewModel.declineOffer()

        /** The skip link's click (action 1). */
        @JvmStatic
        fun onSecondaryClick(view: OfferView) = view.viewModel.unsubscribe()

        /** The accept button's click (any other action). */
        @JvmStatic
        fun onPrimaryClick(view: OfferView) = view.viewModel.acceptOffer()
    }
}
