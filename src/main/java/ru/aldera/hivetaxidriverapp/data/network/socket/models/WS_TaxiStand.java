package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A taxi stand from TaxiStands.get, with its area as GeoJSON polygon coordinates.
 */
public final class WS_TaxiStand {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("queueSize")
    public long queueSize;
    @SerializedName("polygon")
    public Polygon polygon;

    public static final class Polygon {
        @SerializedName("coordinates")
        public List<List<List<Double>>> coordinates;
    }
}
