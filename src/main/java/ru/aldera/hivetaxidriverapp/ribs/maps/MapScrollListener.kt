/*
 * Reports the map's center to the view's pin position callback whenever the osmdroid map scrolls,
 * converting it to a LatLng; zoom events are accepted with no action.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import com.google.android.gms.maps.model.LatLng
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent

class MapScrollListener(private val mapView: OsmMapView) : MapListener {

    override fun onScroll(event: ScrollEvent?): Boolean {
        val center = mapView.map.mapCenter
        if (center != null) {
            val ll = LatLng(center.latitude, center.longitude)
            mapView.pinPositionCallback?.onPinPositionChanged(ll)
        }
        return true
    }

    override fun onZoom(event: ZoomEvent?): Boolean {
        return true
    }
}
