package ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.yandex;

import b1.GET;
import b1.Query;

import y0.Call;

public interface YandexApi {
    /**
     * format and kind=house are fixed in the path; geocode is a single string.
     */
    @GET("/1.x/?format=json&kind=house")
    Call<SubmitYaReversGeocode> getReversGeocodingYa(@Query("geocode") String geocode);
}
