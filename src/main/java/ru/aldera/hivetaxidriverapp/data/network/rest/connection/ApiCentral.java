/*
 * Fetches driver-app connection settings from one endpoint, identified either by a numeric orgCode
 * or by a string appId; both return CentralConnectionsResult.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.connection;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface ApiCentral {
    @GET("/api/driver/app/1.0/settings/connection")
    Call<CentralConnectionsResult> getConnectionsOrgCode(@Query("orgCode") int orgCode);

    @GET("/api/driver/app/1.0/settings/connection")
    Call<CentralConnectionsResult> getConnections(@Query("appId") String appId);
}
