/*
 * Bus event with final fields carrying one new location twice, as a deprecated Android Location
 * and as a GeoPoint2.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import android.location.Location;

import geo.GeoPoint2;

public final class BusLocationNewGood {
    @Deprecated public final Location location;

    public final GeoPoint2 locationPoint;

    public BusLocationNewGood(Location location, GeoPoint2 locationPoint) {
        this.location = location;

        this.locationPoint = locationPoint;
    }
}
