package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** Where the chat of an order is: the path on the chat socket. */
public final class WS_GetChat {
    @SerializedName("connectionPath")
    public String connectionPath;
}
