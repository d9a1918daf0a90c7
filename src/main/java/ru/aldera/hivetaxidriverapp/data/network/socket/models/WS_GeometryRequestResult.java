/*
 * Gson view of one polygon feature: properties give its polygon id and priority, and geometry
 * gives its nested coordinate lists.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One polygon of Tariff.getGeometry, a GeoJSON feature: rings of [lng, lat] pairs.
 */
@SuppressWarnings("unused")
public final class WS_GeometryRequestResult {

    @SerializedName("properties")
    public Properties properties;

    @SerializedName("geometry")
    public Geometry geometry;

    public static final class Properties {
        @SerializedName("polygonId")
        public long polygonId;

        @SerializedName("priority")
        public int priority;
    }

    public static final class Geometry {
        /**
         * Three levels of lists: rings, then points, then the point's two numbers; for example,
         * coordinates.get(0).get(0).get(1) is the latitude of the first point of the first ring.
         */
        @SerializedName("coordinates")
        public List<List<List<Double>>> coordinates;
    }
}
