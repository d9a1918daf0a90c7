package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The route of a completed order as the driver drove it. */
public final class WS_RouteDto {
    @SerializedName("route")
    public List<WS_Address> route;
}
