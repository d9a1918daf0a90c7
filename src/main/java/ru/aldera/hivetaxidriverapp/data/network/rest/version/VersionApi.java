package ru.aldera.hivetaxidriverapp.data.network.rest.version;

import b1.GET;
import b1.Query;

import y0.Call;

public interface VersionApi {
    /**
     * The query key is "id", although the argument is named version.
     */
    @GET("/driver/android")
    Call<VersionResult> getCurrentVersion(@Query("id") String version);
}
