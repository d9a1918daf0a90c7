package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An order's route: its addresses in order and the length in metres. */
public final class WS_Route {
    @SerializedName("route")
    public List<WS_Address> route;

    @SerializedName("distance")
    public Float distance;
}
