/*
 * Adapts one Gson-filled option to the tariff library's ITariffStaticOption, so the library reads
 * its id, name and price through the interface getters without knowing the JSON shape.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.mobile.ITariffStaticOption;
import com.aldera.lib.tariff.mobile.ITariffVariableAmount;

/**
 * An option the tariff always charges, and its price.
 */
@SuppressWarnings("unused")
public final class WS_StaticOption implements ITariffStaticOption {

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

    /**
     * Returns the VariableAmount field typed as the interface; it is null when the server sent no
     * price.
     */
    @Override
    public ITariffVariableAmount getVariableAmount() {
        return variableAmount;
    }
}
