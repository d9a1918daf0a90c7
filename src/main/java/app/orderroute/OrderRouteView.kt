package app.orderroute

import app.mvp.InteractorContract
import geo.GeoPoint2
import kotlinx.coroutines.flow.d_2
import route.RoutePath

interface OrderRouteView : InteractorContract {
    /**
     * Starts as null and gets a value after each route result.
     */
    val routeFlow: d_2<RoutePath?>
    val locationFlow: d_2<GeoPoint2?>
    val currentLocation: GeoPoint2?
    val tilesUrl: String?
    val selectedMapName: String

    fun requestRoute()
    fun goBack()
}
