/*
 * When the camera stops moving, sends its target point to the view's pinPositionCallback, if one
 * is set.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import com.google.android.gms.maps.GoogleMap

class CameraIdleListener(
    val mapView: GoogleMapView,
    val map: GoogleMap
) : GoogleMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        mapView.pinPositionCallback?.onPinPositionChanged(
            map.cameraPosition.target
        )
    }
}
