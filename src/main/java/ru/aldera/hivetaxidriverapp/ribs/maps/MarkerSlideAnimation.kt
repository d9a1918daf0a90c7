/*
 * Slides a marker toward a target as a Runnable that reposts itself: each run turns elapsed time
 * into an interpolated fraction, blends the start and target coordinates, applies them with a
 * fixed rotation, and stops reposting once the fraction reaches 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.os.Handler
import android.os.SystemClock
import android.view.animation.Interpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MarkerSlideAnimation(
        private val startTime: Long,
        private val interpolator: Interpolator,
        private val toPosition: LatLng,
        private val fromPosition: LatLng,
        private val marker: Marker,
        private val rotation: Float,
        private val handler: Handler
) : Runnable {

    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - startTime
        // the slide lasts 3000 ms
        val pct = elapsed / 3000f
        val t = interpolator.getInterpolation(pct)
        // With a linear interpolator, 1500 ms gives t = 0.5, which places the marker at the
        // midpoint.
        val lng = t * toPosition.longitude + (1 - t) * fromPosition.longitude
        val lat = t * toPosition.latitude + (1 - t) * fromPosition.latitude

        marker.rotation = rotation
        marker.position = LatLng(lat, lng)

        if (t < 1.0) {
            handler.postDelayed(this, 16)
        }
    }
}
