/*
 * Asks the server for the current Android driver app version, sending the given string as the id
 * query.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.version;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface VersionApi {
    @GET("/driver/android")
    Call<VersionResult> getCurrentVersion(@Query("id") String version);
}
