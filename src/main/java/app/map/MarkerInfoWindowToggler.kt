package app.map

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * Only one marker's info window stays open at a time.
 */
object MarkerInfoWindowToggler : Marker.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker, view: MapView): Boolean {
        if (marker.isInfoWindowShown) {
            marker.closeInfoWindow()
        } else {
            // The clicked marker is closed too, then reopened just below.
            for (overlay in view.getOverlays()) {
                if (overlay is Marker) {
                    // Закрываем окна других элементов
                    overlay.closeInfoWindow()
                }
            }
            marker.showInfoWindow()
        }

        // Возвращаем true, так как наше событие
        // полностью обработало нажатие на маркер
        return true
    }
}
