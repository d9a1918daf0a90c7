/*
 * Reverse geocoding call: lat and lon are added as queries after the fixed format=json parameter.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.osm;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface OSMApi {
    @GET("/reverse?format=json")
    Call<SubmitOSMReversGeocode> getReversGeocodingOSM(@Query("lat") double lat, @Query("lon") double lon);
}
