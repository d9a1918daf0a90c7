package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Result of Order.chat: the path of the chat socket on the server.
 */
public final class WS_GetChat {
    @SerializedName("connectionPath")
    public String connectionPath;
}
