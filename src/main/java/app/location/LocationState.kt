package app.location

import geo.GeoPoint2

/**
 * What the location monitor reports: whether location is switched on, the permission, and each
 * fix (good, bad, fake) or its absence (GPS error after the timeout).
 */
sealed class LocationState {
    object Disabled : LocationState()
    object Enabled : LocationState()
    object GpsError : LocationState()
    object PermissionDenied : LocationState()
    object FakeGps : LocationState()
    object Bad : LocationState()
    class Updated : LocationState()
    class Good(val info: GeoPoint2) : LocationState()
}
