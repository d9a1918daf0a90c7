/*
 * Holds a route as nullable lists of waypoints, polyline points and stops, each stop paired with
 * an optional label.
 */
package route

import com.google.android.gms.maps.model.LatLng

class RoutePath(
    val waypoints: List<LatLng>?,
    val polyline: List<LatLng>?,
    val labeledStops: List<Pair<String?, LatLng?>>?
)
