package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/** A change of an order's cost: "add" a fixed amount, otherwise multiply by value. */
public final class ModifierValue {
    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public BigDecimal value;
}
