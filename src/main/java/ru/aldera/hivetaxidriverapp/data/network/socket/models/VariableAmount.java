package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.mobile.ITariffVariableAmount;

import java.math.BigDecimal;

/**
 * The price of an option: type "fixed", "percent" or "multiply" and its value.
 */
@SuppressWarnings("unused")
public final class VariableAmount implements ITariffVariableAmount {

    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public BigDecimal value;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public BigDecimal getValue() {
        return value;
    }
}
