/*
 * Reverse geocoding call sending one geocode query string, with JSON output and kind=house fixed
 * in the path.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.yandex;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface YandexApi {
    @GET("/1.x/?format=json&kind=house")
    Call<SubmitYaReversGeocode> getReversGeocodingYa(@Query("geocode") String geocode);
}
