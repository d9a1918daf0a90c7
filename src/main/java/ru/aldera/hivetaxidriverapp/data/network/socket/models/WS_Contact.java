package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** A phone contact: the dispatcher's (session) or the passenger's (order). */
public final class WS_Contact {
    @SerializedName("id")
    public long id;

    @SerializedName("value")
    public String value;
}
