/*
 * Contract the route screen reads: flows of route and position updates, current map settings, and
 * actions to request a route or close.
 */
package app.orderroute

import app.mvp.InteractorContract
import geo.GeoPoint2
import kotlinx.coroutines.flow.Flow
import route.RoutePath

interface OrderRouteView : InteractorContract {
    val routeFlow: Flow<RoutePath?>
    val locationFlow: Flow<GeoPoint2?>
    val currentLocation: GeoPoint2?
    val tilesUrl: String?
    val selectedMapName: String

    fun requestRoute()
    fun goBack()
}
