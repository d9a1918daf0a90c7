package ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.osm;

/**
 * Reply of nominatim's reverse geocoding; nothing reads its content.
 */
public final class SubmitOSMReversGeocode {
}
