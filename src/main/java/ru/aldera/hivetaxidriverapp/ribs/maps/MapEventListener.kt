/*
 * Forwards Google Map events to a GoogleMapView. Map and marker taps go to its companion handlers,
 * a user gesture starts its zoom timer, and info-window taps on free-order markers send the order
 * id to freeOrderCallback.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MapEventListener(
    val mapView: GoogleMapView
) : GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnInfoWindowClickListener {

    override fun onCameraMoveStarted(reason: Int) = with(mapView) {
        // Only gestures count. Moves started by animateCamera leave isZoomTimerActive unchanged,
        // so following continues.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            isZoomTimerActive = true
            startZoomTimer()
        }
    }

    override fun onInfoWindowClick(marker: Marker) {
        (marker.tag as? GoogleMapView.FreeOrderMarkerTag)?.let {
            mapView.freeOrderCallback?.onFreeOrderClick(it.orderId)
        }
    }

    override fun onMapClick(latLng: LatLng) {
        GoogleMapView.handleMapClick(mapView, latLng)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        GoogleMapView.handleMarkerClick(mapView, marker)
        // Returning true consumes the tap, so the SDK does not move the camera or open the window
        // itself.
        return true
    }
}
