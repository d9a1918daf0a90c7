/*
 * On a touch-down event it marks the view's zoom timer active and then starts it; every other
 * action, and a null event, is ignored.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.view.MotionEvent

internal class MapTouchListener(private val mapView: OsmMapView) : (MotionEvent?) -> Unit {

    override fun invoke(event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mapView.isZoomTimerActive = true
                mapView.startZoomTimer()
            }
        }
    }
}
