/*
 * Uploads a recorded track in one multipart POST: assembly id, device id and order id go as named
 * parts, and the track itself as a ready MultipartBody.Part carrying its own headers.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.track;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;

import retrofit2.Call;

public interface TrackApi {
    @Multipart
    @POST("/track_collector.php")
    Call<RespTrack> uploadTrack(@Part("assembly_id") String assemblyId,
                                                    @Part("device_id") String deviceId,
                                                    @Part("order_id") long orderId,
                                                    @Part MultipartBody.Part track);
}
