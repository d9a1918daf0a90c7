/*
 * Moves an osmdroid overlay marker from its start point to a target as a self-reposting Runnable:
 * each run turns elapsed time into an interpolated fraction, blends the coordinates, sets the
 * position and a fixed rotation, and reposts every 16 ms until the fraction reaches 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.os.Handler
import android.os.SystemClock
import android.view.animation.Interpolator
import org.osmdroid.api.IGeoPoint
import org.osmdroid.util.GeoPoint

class OsmMarkerSlideAnimation(
        private val startTime: Long,
        private val interpolator: Interpolator,
        private val toPosition: GeoPoint,
        private val fromPosition: IGeoPoint,
        private val marker: org.osmdroid.views.overlay.Marker,
        private val rotation: Float,
        private val handler: Handler,
        private val mapView: OsmMapView
) : Runnable {

    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - startTime
        // the slide lasts 3000 ms
        val pct = elapsed / 3000f
        val t = interpolator.getInterpolation(pct)
        val lng = t * toPosition.longitude + (1 - t) * fromPosition.longitude
        val lat = t * toPosition.latitude + (1 - t) * fromPosition.latitude

        marker.position = GeoPoint(lat, lng)
        marker.rotation = rotation
        if (t < 1.0) {
            handler.postDelayed(this, 16)
        }
        // The map is invalidated on every run, the final one included, so it redraws the marker at
        // its new position.
        mapView.map.invalidate()
    }
}
