package app.location;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import geo.GeoPoint2;
import kotlinx.coroutines.flow.Flow;

/**
 * The driver's position as the screens and services see it. The several names for one value are
 * the names its callers use.
 */
public interface LocationController {
    /** Last good fix, or null. */
    GeoPoint2 getMarker();

    /** Last fix of any quality, for when there is no good one. */
    GeoPoint2 getUserMarker();

    Location getLastLocation();

    Flow<LocationState> getEvents();

    boolean isPermissionGranted();

    boolean isStarted();

    boolean isGpsEnabled();

    /** Current speed in km/h. */
    int getZoomLevel();

    /** Switches the source of fixes: 0 GPS, 1 Google, 2 auto. */
    void setRadius(byte mode);

    void startLocationProvider(byte mode);

    void stopLocationProvider();

    float distanceBetween(double startLatitude, double startLongitude, double endLatitude, double endLongitude);

    default LatLng getCurrentLatLng() {
        GeoPoint2 marker = getMarker();
        return marker == null ? null : new LatLng(marker.getLatitude(), marker.getLongitude());
    }

    default LatLng getLastLatLng() { return getCurrentLatLng(); }

    default Location getLocation() { return getLastLocation(); }

    default GeoPoint2 currentLocation() { return getMarker(); }

    default GeoPoint2 lastKnownLocation() { return getUserMarker(); }
}
