/*
 * Passes osmdroid's first-layout event on as a map-ready signal, ignoring the layout bounds; when
 * the callback is null the event is dropped.
 */
package app.map

import android.view.View
import org.osmdroid.views.MapView
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.maps.OsmMapView

class MapFirstLayoutListener(
    val mapView: OsmMapView,
    val callback: CommonMapView.MapReadyCallback?
) : MapView.OnFirstLayoutListener {

    override fun onFirstLayout(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        callback?.onMapReady()
    }
}
