package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * An option of a car and whether it is on.
 */
public final class WS_CarOption {
    @SerializedName("id")
    public long id;
    @SerializedName("state")
    public boolean state;
    @SerializedName("mutable")
    public Boolean mutable;
}
