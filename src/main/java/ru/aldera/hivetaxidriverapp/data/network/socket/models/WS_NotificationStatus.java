/*
 * Plain Gson holder that ties a status code to the order it belongs to.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Params of Sms.status and Call.status.
 */
public final class WS_NotificationStatus {
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("status")
    public int status;
}
