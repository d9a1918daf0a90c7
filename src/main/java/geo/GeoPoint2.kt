package geo

import android.location.Location

/**
 * A position on the map: latitude and longitude in degrees, with the fix's accuracy in metres and
 * bearing in degrees when known.
 */
data class GeoPoint2(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    val bearing: Float?
) {
    /** Distance in metres to [other], along the WGS84 ellipsoid. */
    fun distanceTo(other: GeoPoint2): Float {
        val results = FloatArray(1)
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results)
        return results[0]
    }
}
