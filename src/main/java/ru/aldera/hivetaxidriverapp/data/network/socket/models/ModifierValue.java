package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * A cost modifier of an order: type "add" or "multiply" and its value.
 */
public final class ModifierValue {
    @SerializedName("type")
    public String type;
    @SerializedName("value")
    public BigDecimal value;
}
