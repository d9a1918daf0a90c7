/*
 * Suspend callback that moves the order-work map camera to a given location. When that let
 * expression yields null, as with a null location or no mapView, it calls resumeMap instead, which
 * does nothing if mapView is null.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import app.orderwork.OrderWorkView2

internal class LocationUpdater(
    private val viewModel: OrderWorkView2,
    private val orderWorkView: OrderWorkView
) : suspend (Location?) -> Unit {

    override suspend fun invoke(location: Location?) {
        if (location?.let {
                orderWorkView.mapView?.moveCameraTo(
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                )
            } == null) {
            orderWorkView.mapView?.resumeMap()
        }
    }

}
