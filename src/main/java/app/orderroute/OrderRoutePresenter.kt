/*
 * Drives the route sheet for one order. requestRoute sends the driver's position, if known, plus
 * the order's address coordinates through WSAddressGetRoute; the reply arrives as a bus event, is
 * split into a driver leg and an order route, and is published as a RoutePath on routeFlow, while
 * location events feed locationFlow. Events arrive only between bus.register in onInit and
 * bus.unregister in cancelScope. A missing or removed order, or a route that cannot be calculated,
 * closes the sheet.
 */
package app.orderroute

import android.widget.Toast
import app.common.AppConfig
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.formatting.TimeUtils
import app.location.LocationController
import app.mvp.BaseController
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import geo.GeoPoint2
import kotlinx.coroutines.flow.MutableStateFlow
import route.RoutePath
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusRouteCannotBeCalculated
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteRouter

class OrderRoutePresenter(
    private val orderId: Long,
    private val bus: HiveBus,
    private val driverData: DriverState,
    private val config: AppConfig,
    private val locationMonitor: LocationController,
    private val settingsDriver: DriverSettings,
    private val centralLoginHelper: CentralLoginHelper
) : BaseController(), OrderRouteView {

    /**
     * Cast on each access; it throws if the current router is not an OrderRouteRouter.
     */
    private val router: OrderRouteRouter get() = currentRouter as OrderRouteRouter

    private val routeState = MutableStateFlow<RoutePath?>(null)
    private val locationState = MutableStateFlow<GeoPoint2?>(null)

    override val routeFlow get() = routeState
    override val locationFlow get() = locationState
    /**
     * Prefers marker and falls back to userMarker only when marker is null.
     */
    override val currentLocation get() = locationMonitor.marker ?: locationMonitor.userMarker
    override val selectedMapName get() = settingsDriver.selectedMapName

    override val tilesUrl: String?
        get() = if (settingsDriver.selectedMapName == "OSM") {
            centralLoginHelper.getOsmTilesUrl()
        } else {
            centralLoginHelper.get2GisTilesUrl()
        }

    /**
     * True when the last request began at the driver's position; the reply handler reads it to
     * decide whether result[0] is the driver's leg.
     */
    private var routeDrawn = false

    override fun onInit() {
        bus.register(this)
    }

    override fun cancelScope() {
        // Unregistering first means no further bus events reach this presenter once its scope
        // ends.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun goBack() {
        router.dismissSheet()
    }

    /**
     * Запросить маршрут через WS от текущей позиции по точкам заказа.
     */
    override fun requestRoute() {
        // Without the order there is nothing to route, so the sheet closes and no request is sent.
        val order = driverData.chatStore.findOrder(orderId)
        if (order == null) {
            router.dismissSheet()
            return
        }

        val points = ArrayList<GpsPosition>()
        val userMarker = locationMonitor.marker
        // Example: with a marker and order points P1, P2 the request is [driver, P1, P2] and the
        // flag is true; without a marker it is [P1, P2] and the flag is false.
        routeDrawn = userMarker != null
        if (userMarker != null) {
            points.add(GpsPosition(userMarker.latitude, userMarker.longitude))
        }

        for (wayPoint in order.addressPoints) {
            // Address points without coordinates are skipped, so the request can hold fewer points
            // than the order has addresses.
            val latLng = wayPoint.latLng ?: continue
            points.add(GpsPosition(latLng.latitude, latLng.longitude))
        }

        WSAddressGetRoute.request(points)
    }

    @Subscribe
    fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
        val order = driverData.chatStore.findOrder(orderId) ?: run {
            router.dismissSheet()
            return
        }
        // A null or empty reply leaves routeState at its previous value.
        val result = event.result ?: return
        if (result.isEmpty()) return

        val distanceKm = order.distanceKm
        if (distanceKm != null)
            TimeUtils.instance.formatPace(distanceKm.toDouble(), config.averageSpeed)
        val orderDistance = order.distanceText
        if (orderDistance != null) {
            TimeUtils.instance.formatPace(orderDistance.toDouble(), config.averageSpeed)
        }

        var currentRoad: ArrayList<LatLng>? = null
        if (routeDrawn) {
            // The first leg is taken as the route from the driver's position, matching the first
            // point sent.
            val road = result[0]
            currentRoad = ArrayList<LatLng>()
            road.points?.let { points ->
                if (points.isNotEmpty()) {
                    // Each point is read as [longitude, latitude]; a null coordinate throws.
                    points.forEach { point -> currentRoad.add(LatLng(point[1]!!, point[0]!!)) }
                }
            }
            // Removing the driver leg from the event's list leaves only the order legs for the
            // loop below.
            result.removeAt(0)
        }
        var orderRoad: ArrayList<LatLng>? = null
        // All remaining legs are joined into one polyline: with legs 0, 1, 2 and routeDrawn true,
        // leg 0 becomes currentRoad and legs 1 and 2 form orderRoad. If only the driver leg came
        // back, orderRoad stays null.
        if (result.isNotEmpty()) {
            orderRoad = ArrayList<LatLng>()
            result.forEach { road ->
                road.points?.let { points ->
                    if (points.isNotEmpty()) {
                        points.forEach { point -> orderRoad.add(LatLng(point[1]!!, point[0]!!)) }
                    }
                }
            }
        }
        // Null address points are dropped; unlike the request, points without coordinates are kept
        // here with a null latLng.
        val waypointsText = order.addressPoints?.mapNotNull { wp ->
            wp?.let { Pair(it.rawText, it.latLng) }
        }

        // Assigning the value emits the new path to collectors of routeFlow.
        routeState.value = RoutePath(currentRoad, orderRoad, waypointsText)
    }

    @Subscribe
    fun onBusLocationNewGood(event: BusLocationNewGood) {
        // Compares against the value just read, so the new point is stored unless another writer
        // changed the state in between.
        locationState.compareAndSet(locationState.value, event.locationPoint)
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        // Removal of any other order is ignored.
        if (event.orderId == this.orderId) {
            router.dismissSheet()
        }
    }

    @Subscribe
    fun onBusRouteCannotBeCalculated(event: BusRouteCannotBeCalculated) {
        val message = event.message
        // The message is shown before the sheet closes, since there is no route to draw.
        Toast.makeText(Navigation.instance.appContext, message, 0).show()
        router.dismissSheet()
    }
}
