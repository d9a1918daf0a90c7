package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** One option of a car (child seat, animals ...): whether it is on and whether the driver may change it. */
public final class WS_CarOption {
    @SerializedName("id")
    public long id;

    @SerializedName("state")
    public boolean state;

    @SerializedName("mutable")
    public Boolean mutable;
}
