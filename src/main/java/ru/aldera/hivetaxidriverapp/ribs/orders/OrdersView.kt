/*
 * Shows the driver's orders as three swipeable list pages with tab headers, an optional map
 * overlay, and toolbar, filter and sort controls, all fed by flows from the view model. onCreate
 * builds the pages and the hidden map, then subscribes each flow to a handler that updates one
 * list row, a tab counter, a map marker or a control. The map's own stand and location flows are
 * observed only once onMapReady fires. saveState and onRestoreState carry the current page and the
 * map-open flag across recreation. onViewResume may move the pager after a delay, and every tab
 * switch cancels that pending move.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.hivetaxi.driver.ostkovrov.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.orders2.OrdersAdapter
import adapter.OrdersPagerAdapter
import app.ui.binding.OrdersBinding
import order.model.GpsNetworkStatus
import order.model.MapInfo
import order.model.OrderItem
import order.model.PositionedOrderItem
import order.model.SortOrder
import order.model.StandInfo
import app.formatting.ThemeColors
import app.orders.OrdersContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView

@SuppressLint("ViewConstructor")
class OrdersView(
	binding: OrdersBinding,
	viewModel: OrdersContract,
	context: Context
) : BaseFrameLayout<OrdersBinding, OrdersContract>(binding, viewModel, context), CommonMapView.MapReadyCallback,
	CommonMapView.FreeOrderCallback, View.OnClickListener {

	/**
	 * Receives a busy flag from the pager adapter. It acts only while page 0 is showing, the map
	 * is hidden and there are pending orders. It then hides or shows the sort button and records
	 * the choice in fabAllowed, so showFirstTab honours it later.
	 */
	private val ordersAdapter = OrdersPagerAdapter(viewModel.flags) { busy ->
		if (binding.pager.currentItem == 0 && binding.mapContainer.visibility != View.VISIBLE && viewModel.pendingOrders.isNotEmpty()) {
			if (busy) {
				binding.fabSort.hide()
				fabAllowed = false
			} else {
				binding.fabSort.show()
				fabAllowed = true
			}
		}
	}

	/**
	 * Built in onCreate; until then it is null and every map helper returns early.
	 */
	private var mapView: CommonMapView? = null
	/**
	 * Read only by showFirstTab. onOrdersLoaded, onOrderUpdated and toggleMapVisibility show the
	 * sort button without checking it.
	 */
	private var fabAllowed = true
	/**
	 * Holds the delayed page correction from onViewResume. Each showXTab cancels it, so a tab
	 * chosen within the 500 ms window is not overridden.
	 */
	private var mapJob: Job? = null

	/**
	 * Centres the camera, adds a marker for each pending order, then starts observing stand info
	 * and location. The stand polygons and camera moves are therefore never applied before the map
	 * reports ready.
	 */
	override fun onMapReady() {
		val map = mapView ?: return
		viewModel.currentPosition?.let(map::applyCameraPosition)
		viewModel.pendingOrders.forEach(::showOrderOnMap)
		observe(viewModel.orderStatusFlow) { std ->
			std?.let(::drawMarkers)
		}
		observe(viewModel.locationFlow) { position ->
			position?.let(map::applyCameraPosition)
		}
		viewModel.stopTimer()
		map.pauseMap()
	}

	/**
	 * The keys must match the ones read in onRestoreState.
	 */
	override fun saveState(): Bundle {
		val position = binding.pager.currentItem
		val opened = binding.mapContainer.visibility == View.VISIBLE
		return Bundle().apply {
			putInt("currentPage", position)
			putBoolean("isMapOpen", opened)
		}
	}

	/**
	 * A null view returns without action. Tab clicks pass true, so the pager moves as well as the
	 * tab styling.
	 */
	override fun onClick(v: View?) {
		when (v?.id ?: return) {
			R.id.fab_view_orders_sort -> viewModel.cancelOrder()
			R.id.iv_view_orders_map -> toggleMapVisibility()
			R.id.ll_stand_placement -> viewModel.dismiss()
			R.id.fl_view_orders_filters -> viewModel.resume()
			R.id.fl_view_orders_tab_1 -> showFirstTab(true)
			R.id.fl_view_orders_tab_2 -> showSecondTab(true)
			R.id.fl_view_orders_tab_3 -> showThirdTab(true)
		}
	}

	/**
	 * The order matters. The pages are filled before being attached to the pager, and the map
	 * exists before the flows are observed, because their handlers call adapterAt and mapView.
	 */
	override fun onCreate() {
		super.onCreate()
		binding.toolbar.setLeftButtonListener { viewModel.startTimer() }
		// Pages 0, 1 and 2 hold the pending, active and completed lists. updateTabCount,
		// onViewResume and the showXTab methods all rely on this index mapping.
		ordersAdapter.addAdapter(0, OrdersAdapter(OrdersTapHandler(this)).apply { setOrders(viewModel.pendingOrders) })
		ordersAdapter.addAdapter(1, OrdersAdapter(OrdersScrollHandler(this)).apply { setOrders(viewModel.activeOrders) })
		ordersAdapter.addAdapter(2, OrdersAdapter(OrdersPickHandler(this)).apply { setOrders(viewModel.completedOrders) })
		ordersAdapter.notifyDataSetChanged()

		val pager = binding.pager
		pager.adapter = ordersAdapter
		pager.registerOnPageChangeCallback(OrdersPageChangeCallback(this))
		// With only three pages, a limit of 3 keeps every page attached, so none is rebuilt on
		// swipe.
		pager.offscreenPageLimit = 3
		// Triple the pager's touch slop so that horizontal swipes need a longer drag
		val recyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView").apply { isAccessible = true }.get(pager) as RecyclerView
		RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }.let { field ->
			field.set(recyclerView, (field.get(recyclerView) as Int) * 3)
		}

		updateTabCount(0, viewModel.pendingOrders.size)
		updateTabCount(1, viewModel.activeOrders.size)
		updateTabCount(2, viewModel.completedOrders.size)

		if (pager.currentItem == 0 && viewModel.pendingOrders.isNotEmpty()) {
			binding.fabSort.show()
		}

		// The label picks the map setup. Both recognised labels take the tile URL from note, and
		// the first also enables a custom title. Any other label configures neither.
		val mapType = viewModel.label
		mapView = CommonMapView.MapViewBuilder(mapType).apply {
			when (mapType) {
				"Yandex" -> {
					setOsmTileUrl(viewModel.note)
					enableCustomTitle()
				}
				"OSM" -> setOsmTileUrl(viewModel.note)
			}
			viewModel.currentPosition?.let { setCameraPosition(it) }
			// These route map events back to onMapReady and onFreeOrderClick.
			setMapReadyCallback(this@OrdersView)
			setFreeOrderCallback(this@OrdersView)
			enableLocateMeButton()
		}.build(context)
		val mapContainer = binding.mapContainer
		mapContainer.addView(mapView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
		// The map starts hidden; only toggleMapVisibility (directly or from onRestoreState) shows
		// it.
		mapContainer.visibility = View.GONE

		// For PositionedOrderItem, position is used as the page index and size as the row index
		// within that page.
		observe(viewModel.newOrdersFlow) { order2PositionedItem2 ->
			onOrdersLoaded(order2PositionedItem2)
		}
		observe(viewModel.orderChanges) { order2PositionedItem2 ->
			onOrderUpdated(order2PositionedItem2)
		}
		observe(viewModel.cancelFlow) { order2PositionedItem2 ->
			onOrderRemoved(order2PositionedItem2)
		}
		// Each pair is (page index, row index).
		observe(viewModel.counterFlow) { pair ->
			onItemChanged(pair.first, pair.second)
		}
		observe(viewModel.eventFlow) { gpsState ->
			onStandStateChanged(gpsState)
		}
		observe(viewModel.requestFlow) { data ->
			updateToolbar(data)
		}
		observe(viewModel.busyFlag) { busy ->
			updateFilterTint(busy)
		}
		observe(viewModel.orderUpdates) { sort ->
			updateSortIcon(sort)
		}

		// Complements the check above: the sort button ends hidden whenever the pending list is
		// empty.
		if (viewModel.pendingOrders.isEmpty()) {
			binding.fabSort.hide()
		}
		binding.fabSort.setOnClickListener(this)
		binding.standPlacementLayout.setOnClickListener(this)
		binding.filtersLayout.setOnClickListener(this)
		binding.tab1Layout.setOnClickListener(this)
		binding.tab2Layout.setOnClickListener(this)
		binding.tab3Layout.setOnClickListener(this)
		binding.mapToggleIcon.setOnClickListener(this)
	}

	override fun onRestoreState(state: Bundle?) {
		super.onRestoreState(state)
		// Without saved state, the page falls back to viewModel.orderCount and the map stays
		// closed.
		val position = state?.getInt("currentPage", 0) ?: viewModel.orderCount
		val opened = state?.getBoolean("isMapOpen", false) ?: false
		binding.pager.setCurrentItem(position, false)
		if (opened) {
			// Reopening goes through toggleMapVisibility after 50 ms, so the icon, sort button and
			// filters change together as they would on a tap.
			scope.launch {
				delay(50)
				toggleMapVisibility()
			}
		}
	}

	override fun onFreeOrderClick(orderId: Long) {
		viewModel.selectOrder(orderId)
	}

	/**
	 * After 500 ms, leaves a page with nothing useful on it. From page 2 it goes to page 0 when
	 * completed is empty or pending is not. From page 0 it goes to page 2 when pending is empty
	 * and completed is not; for example, 0 pending and 3 completed moves to page 2.
	 */
	override fun onViewResume() {
		mapJob = scope.launch {
			delay(500)
			when {
				binding.pager.currentItem == 2 && (viewModel.completedOrders.isEmpty() || viewModel.pendingOrders.isNotEmpty()) -> binding.pager.currentItem = 0
				binding.pager.currentItem == 0 && viewModel.pendingOrders.isEmpty() && viewModel.completedOrders.isNotEmpty() -> binding.pager.currentItem = 2
			}
		}
	}

	/**
	 * An order without a start location gets no marker. A missing name falls back to a default
	 * string, and the marker is keyed by the order id.
	 */
	private fun showOrderOnMap(order: OrderItem) {
		val map = mapView ?: return
		val position = order.startAddressLocation ?: return
		val name = order.startAddressName ?: context.getString(R.string.WS_o_a_adress_point_default)
		map.addMarker(position, name, order.id)
	}

	/**
	 * Draws one polygon per stand, carrying its name, queue and availability.
	 */
	private fun drawMarkers(std: MapInfo) {
		val map = mapView ?: return
		std.standsList.forEach { stand ->
			map.drawPolygons(stand.polygon, stand.name, stand.standQueue, stand.isAvailable)
		}
	}

	/**
	 * Both branches end any running transition before starting a 200 ms slide from the top, so
	 * repeated taps do not stack animations. Closing restores the sort button only on page 0 with
	 * pending orders. Opening hides the sort button and shows the filters whenever busyFlag holds
	 * a value.
	 */
	private fun toggleMapVisibility() {
		if (binding.mapContainer.visibility == View.VISIBLE) {
			binding.mapToggleIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_dialog_order_info_map))
			TransitionManager.endTransitions(this)
			TransitionManager.beginDelayedTransition(this, Slide(Gravity.TOP).apply { duration = 200 })
			binding.mapContainer.visibility = View.GONE
			if (binding.pager.currentItem == 0 && viewModel.pendingOrders.isNotEmpty()) {
				binding.fabSort.show()
			}
			if (binding.pager.currentItem != 0 && viewModel.busyFlag.value != null) {
				binding.filtersLayout.visibility = View.GONE
			}
		} else {
			binding.mapToggleIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_orders_tab))
			TransitionManager.endTransitions(this)
			TransitionManager.beginDelayedTransition(this, Slide(Gravity.TOP).apply { duration = 200 })
			binding.mapContainer.visibility = View.VISIBLE
			binding.fabSort.hide()
			if (viewModel.busyFlag.value != null) {
				binding.filtersLayout.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * Highlights tab 1 and dims the other two. It closes the map without animation and shows the
	 * filters only when busyFlag is non-null. The sort button also needs pending orders and
	 * fabAllowed.
	 */
	private fun showFirstTab(withSwitch: Boolean) {
		mapJob?.cancel()
		val colorAttr = R.attr.color_text_primary
		val disabledAttr = R.attr.color_text_disabled
		val colorPrimary = ThemeColors.resolveThemeColor(context, colorAttr)
		val disabledColor = ThemeColors.resolveThemeColor(context, disabledAttr)
		if (withSwitch) binding.pager.currentItem = 0
		binding.tab1Icon.setColorFilter(colorPrimary)
		binding.tab1Count.setTextColor(colorPrimary)
		binding.tab2Icon.setColorFilter(disabledColor)
		binding.tab2Count.setTextColor(disabledColor)
		binding.tab3Icon.setColorFilter(disabledColor)
		binding.tab3Count.setTextColor(disabledColor)
		if (viewModel.pendingOrders.isNotEmpty() && fabAllowed) {
			binding.fabSort.show()
		}
		binding.mapContainer.visibility = View.GONE
		binding.filtersLayout.visibility = if (viewModel.busyFlag.value == null) View.GONE else View.VISIBLE
	}

	/**
	 * Like showFirstTab for page 1, except that the sort button and filters are always hidden.
	 */
	private fun showSecondTab(withSwitch: Boolean) {
		mapJob?.cancel()
		val colorAttr = R.attr.color_text_primary
		val disabledAttr = R.attr.color_text_disabled
		val colorPrimary = ThemeColors.resolveThemeColor(context, colorAttr)
		val disabledColor = ThemeColors.resolveThemeColor(context, disabledAttr)
		if (withSwitch) binding.pager.currentItem = 1
		binding.tab1Icon.setColorFilter(disabledColor)
		binding.tab1Count.setTextColor(disabledColor)
		binding.tab2Icon.setColorFilter(colorPrimary)
		binding.tab2Count.setTextColor(colorPrimary)
		binding.tab3Icon.setColorFilter(disabledColor)
		binding.tab3Count.setTextColor(disabledColor)
		binding.fabSort.hide()
		binding.mapContainer.visibility = View.GONE
		binding.filtersLayout.visibility = View.GONE
	}

	/**
	 * Mirrors showSecondTab for page 2.
	 */
	private fun showThirdTab(withSwitch: Boolean) {
		mapJob?.cancel()
		val colorAttr = R.attr.color_text_primary
		val disabledAttr = R.attr.color_text_disabled
		val colorPrimary = ThemeColors.resolveThemeColor(context, colorAttr)
		val disabledColor = ThemeColors.resolveThemeColor(context, disabledAttr)
		if (withSwitch) binding.pager.currentItem = 2
		binding.tab1Icon.setColorFilter(disabledColor)
		binding.tab1Count.setTextColor(disabledColor)
		binding.tab2Icon.setColorFilter(disabledColor)
		binding.tab2Count.setTextColor(disabledColor)
		binding.tab3Icon.setColorFilter(colorPrimary)
		binding.tab3Count.setTextColor(colorPrimary)
		binding.fabSort.hide()
		binding.mapContainer.visibility = View.GONE
		binding.filtersLayout.visibility = View.GONE
	}

	/**
	 * These silent variants restyle the tabs and cancel mapJob without moving the pager.
	 */
	fun showFirstTabSilently() = showFirstTab(false)

	fun showSecondTabSilently() = showSecondTab(false)

	fun showThirdTabSilently() = showThirdTab(false)

	/**
	 * Page indexes outside 0..2 are ignored.
	 */
	private fun updateTabCount(page: Int, count: Int) {
		when (page) {
			0 -> binding.tab1Count.text = count.toString()
			1 -> binding.tab2Count.text = count.toString()
			2 -> binding.tab3Count.text = count.toString()
		}
	}

	/**
	 * Inserts at row data.size, then sets the tab counter from the adapter's itemCount after the
	 * insert. Only page 0 orders get a map marker and can bring back the sort button, and only
	 * while the list is visible.
	 */
	private fun onOrdersLoaded(data: PositionedOrderItem) {
		ordersAdapter.adapterAt(data.position)?.apply {
			insertItemAndScroll(data.size)
			updateTabCount(data.position, itemCount)
			ordersAdapter.notifyPageChanged(data.position)
			if (data.position == 0) {
				showOrderOnMap(data.item)
				if (binding.pager.currentItem == 0 && binding.mapContainer.visibility != View.VISIBLE) {
					binding.fabSort.show()
				}
			}
		}
	}

	/**
	 * The row is refreshed only when data.size is non-negative and not above itemCount. On page 0
	 * the order's marker is added again with showOrderOnMap, after setUpdateInterval is called
	 * with the order id.
	 */
	private fun onOrderUpdated(data: PositionedOrderItem) {
		ordersAdapter.adapterAt(data.position)?.apply {
			if (data.size >= 0 && itemCount >= data.size) {
				notifyItemChanged(data.size)
			}
			ordersAdapter.notifyPageChanged(data.position)
			if (data.position == 0) {
				mapView?.setUpdateInterval(data.item.id)
				showOrderOnMap(data.item)
				if (binding.pager.currentItem == 0 && binding.mapContainer.visibility != View.VISIBLE) {
					binding.fabSort.show()
				}
			}
		}
	}

	/**
	 * After the removal, the counter shows the new itemCount. A page that drops to zero items is
	 * cleared, and on page 0 the sort button is also hidden.
	 */
	private fun onOrderRemoved(data: PositionedOrderItem) {
		ordersAdapter.adapterAt(data.position)?.apply {
			if (data.size >= 0 && itemCount >= data.size) {
				notifyItemRemoved(data.size)
			}
			mapView?.setUpdateInterval(data.item.id)
			updateTabCount(data.position, itemCount)
			if (itemCount == 0) {
				ordersAdapter.clearPage(data.position)
				if (data.position == 0) {
					binding.fabSort.hide()
				}
			}
		}
	}

	/**
	 * Uses the same bounds check as onOrderUpdated before refreshing the row.
	 */
	private fun onItemChanged(page: Int, index: Int) {
		ordersAdapter.adapterAt(page)?.apply {
			if (index >= 0 && itemCount >= index) {
				notifyItemChanged(index)
			}
		}
	}

	/**
	 * Error states hide standView and show it again with 0 for GPS or 1 for network; OK states
	 * only hide it.
	 */
	private fun onStandStateChanged(state: GpsNetworkStatus) {
		with(binding.standView) {
			when (state) {
				GpsNetworkStatus.GPS_OK -> hide()
				GpsNetworkStatus.GPS_ERROR -> {
					hide()
					show(0)
				}
				GpsNetworkStatus.NETWORK_OK -> hide()
				GpsNetworkStatus.NETWORK_ERROR -> {
					hide()
					show(1)
				}
			}
		}
	}

	/**
	 * Null hides the filters entirely. True and false both show them, with the enabled or
	 * secondary tint; showFirstTab and toggleMapVisibility also treat a null busyFlag as no
	 * filters.
	 */
	private fun updateFilterTint(busy: Boolean?) {
		when (busy) {
			true -> {
				binding.filtersLayout.visibility = View.VISIBLE
				binding.filterIcon.setColorFilter(ThemeColors.resolveThemeColor(context, R.attr.color_filter_enabled))
			}
			false -> {
				binding.filtersLayout.visibility = View.VISIBLE
				binding.filterIcon.setColorFilter(ThemeColors.resolveThemeColor(context, R.attr.color_text_secondary))
			}
			null -> binding.filtersLayout.visibility = View.GONE
		}
	}

	/**
	 * The when expression covers each SortOrder value, so every order has an icon.
	 */
	private fun updateSortIcon(sort: SortOrder) {
		val iconRes = when (sort) {
			SortOrder.TIME_ASCENDING -> R.drawable.ic_sort_by_time_ascending
			SortOrder.TIME_DESCENDING -> R.drawable.ic_sort_by_time_descending
			SortOrder.DISTANCE -> R.drawable.ic_sort_by_distance
		}
		binding.fabSort.setImageDrawable(AppCompatResources.getDrawable(context, iconRes))
	}

	/**
	 * Null restores the default title and hides the stand layout. Otherwise the title is blanked
	 * and the prefix reads queue then " | "; for example, queue "3" gives "3 | ", followed by
	 * total as the subtitle.
	 */
	private fun updateToolbar(stand: StandInfo?) {
		when {
			stand == null -> {
				binding.toolbar.setTitleRes(R.string.view_orders_toolbar_title)
				binding.standPlacementLayout.visibility = View.GONE
			}
			else -> {
				binding.toolbar.setTitle("")
				binding.standPlacementLayout.visibility = View.VISIBLE
				binding.toolbarPrefix.text = String.format("%s | ", stand.queue)
				binding.toolbarSubtitle.text = stand.total
			}
		}
	}
}
