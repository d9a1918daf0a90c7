package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** The state of the call or SMS to an order's passenger. */
public final class WS_NotificationStatus {
    @SerializedName("orderId")
    public long orderId;

    @SerializedName("status")
    public int status;
}
