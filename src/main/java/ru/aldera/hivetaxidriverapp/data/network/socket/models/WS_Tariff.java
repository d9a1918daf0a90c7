/*
 * Plain Gson holder for an order's tariff: ids and names for display, plus a type id behind a
 * getter.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The client tariff of an order.
 */
public final class WS_Tariff {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("shortName")
    public String shortName;
    /**
     * Primitive, so a missing key reads 0.
     */
    @SerializedName("typeId")
    public int typeId;

    public int getTypeId() {
        return typeId;
    }
}
