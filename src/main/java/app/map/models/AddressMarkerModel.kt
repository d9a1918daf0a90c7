package app.map.models

import com.google.android.gms.maps.model.LatLng

/**
 * One numbered address marker on the map: its caption and position.
 */
data class AddressMarkerModel(
    val addressName: String,
    val latLng: LatLng
) {
    constructor(point: LatLng, address: String) : this(address, point)
}
