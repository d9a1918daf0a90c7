package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One leg of a route from Address.getRoute; points are [lon, lat].
 */
public final class WS_RoutePartInfo {
    @SerializedName("points")
    public List<double[]> points;
    @SerializedName("distance")
    public Float distance;
    @SerializedName("duration")
    public Long duration;
}
