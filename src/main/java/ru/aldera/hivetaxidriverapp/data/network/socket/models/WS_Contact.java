package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A contact the driver can be connected with (a dispatcher line or the client phone).
 */
public final class WS_Contact {
    @SerializedName("id")
    public long id;
    @SerializedName("type")
    public String type;
    @SerializedName("value")
    public String value;
}
