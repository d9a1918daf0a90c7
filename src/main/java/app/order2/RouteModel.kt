/*
 * Route data: texts, colour, point lists that may contain nulls, and named points.
 */
package app.order2

import com.google.android.gms.maps.model.LatLng
import geo.GeoPoint2

class RouteModel(
    val title: String?,
    val subtitle: String?,
    val code: String?,
    val color: String?,
    val points: List<LatLng?>?,
    val waypoints: List<LatLng?>?,
    val labelledPoints: ArrayList<Pair<String, LatLng?>>?,
    val style: GeoPoint2?
)
