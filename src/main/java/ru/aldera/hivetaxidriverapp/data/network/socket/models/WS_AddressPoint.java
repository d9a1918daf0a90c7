package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** A geocoded point of an address: GeoJSON point, kind of place, and entrance details. */
public final class WS_AddressPoint {
    @SerializedName("point")
    public GjPoint point;

    @SerializedName("typeName")
    public String typeName;

    @SerializedName("alias")
    public String alias;

    @SerializedName("info")
    private Info info;

    /** Category id of the place (see CategoryIcons), when known. */
    private Integer resourceIconAddress;

    public Info getInfo() {
        return info;
    }

    public Integer getResourceIconAddress() {
        return resourceIconAddress;
    }

    /** A GeoJSON point; coordinates are longitude first, then latitude. */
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
