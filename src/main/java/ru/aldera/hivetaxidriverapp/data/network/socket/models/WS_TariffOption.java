package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * An option of an order or tariff.
 */
public final class WS_TariffOption {
    @SerializedName("id")
    public long id;
    @SerializedName("title")
    public String title;
    @SerializedName("value")
    public VariableAmount value;
}
