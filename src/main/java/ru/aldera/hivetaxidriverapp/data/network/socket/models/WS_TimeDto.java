/*
 * Wraps a waiting time in seconds as an ISO-8601 duration sent under the key waiting; for example,
 * 90 becomes PT90S.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class WS_TimeDto {

    @SerializedName("waiting")
    public final String wait;

    public WS_TimeDto(int wait) {
        this.wait = "PT" + String.valueOf(wait) + "S";
    }
}
