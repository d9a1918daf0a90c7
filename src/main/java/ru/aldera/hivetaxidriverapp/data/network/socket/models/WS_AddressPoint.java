package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The located point of an address, with porch, flat and comment.
 */
public final class WS_AddressPoint {
    @SerializedName("point")
    public GjPoint point;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("alias")
    public String alias;
    @SerializedName("info")
    public Info info;
    @SerializedName("category")
    public Integer category;

    public Info getInfo() {
        return info;
    }

    /**
     * The category of the place (a CategoryIcons key), or null.
     */
    public Integer getResourceIconAddress() {
        return category;
    }

    /** A GeoJSON point: coordinates are [lon, lat]. */
    public static final class GjPoint {
        @SerializedName("type")
        public String type = "Point";
        @SerializedName("coordinates")
        public float[] coordinates;
    }

    public static final class Info {
        @SerializedName("porch")
        public String porch;
        @SerializedName("flat")
        public String flat;
        @SerializedName("comment")
        public String comment;
    }
}
