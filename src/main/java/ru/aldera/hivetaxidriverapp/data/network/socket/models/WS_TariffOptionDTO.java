/*
 * Gson fills the three fields from JSON by their serialized names, and the ITariffOption getters
 * return them unchanged. The VariableAmount field is handed out as the ITariffVariableAmount it
 * implements.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.mobile.ITariffOption;
import com.aldera.lib.tariff.mobile.ITariffVariableAmount;

/**
 * An option a client may order with the tariff, and its price.
 */
@SuppressWarnings("unused")
public final class WS_TariffOptionDTO implements ITariffOption {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("variableAmount")
    public VariableAmount variableAmount;

    @Override
    public long getOptionId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ITariffVariableAmount getVariableAmount() {
        return variableAmount;
    }
}
