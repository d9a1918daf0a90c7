package app.map.models

import androidx.annotation.ColorRes
import com.google.android.gms.maps.model.LatLng

/**
 * A route line on the map: its points in order and the colour resource of the line.
 */
data class RouteModel(
    val points: List<LatLng>,
    @ColorRes val lineColor: Int
)
