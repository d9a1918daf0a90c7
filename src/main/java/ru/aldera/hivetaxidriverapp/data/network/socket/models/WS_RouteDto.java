package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The route sent with Order.complete and Order.reestimate.
 */
public final class WS_RouteDto {
    @SerializedName("route")
    public List<WS_Address> route;
    @SerializedName("distance")
    public Float distance;
}
