/*
 * Ordered addresses of the route plus its total distance; both stay null when omitted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The route of an order.
 */
public final class WS_Route {
    @SerializedName("route")
    public List<WS_Address> route;
    @SerializedName("distance")
    public Float distance;
}
