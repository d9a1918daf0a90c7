package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.mobile.ITariffCheckItem;
import com.aldera.lib.tariff.mobile.ITariffCheckLike;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The check the server priced an order with: its lines and total, and whether the price is final
 * (complete) or still depends on the ride.
 */
@SuppressWarnings("unused")
public final class WS_TariffCheck implements ITariffCheckLike {

    @SerializedName("total")
    public Float total;

    @SerializedName("isComplete")
    public boolean complete;

    @SerializedName("details")
    public WS_TariffCheckItem[] details;

    public boolean isComplete() {
        return complete;
    }

    /**
     * The first line of the type that is not an option, or null.
     */
    public WS_TariffCheckItem findItem(int typeId) {
        if (details != null) {
            for (WS_TariffCheckItem item : details) {
                if (!item.isOption() && item.typeId == typeId) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Units of the line of the type, 0 without one.
     */
    public float getItemUnits(int typeId) {
        WS_TariffCheckItem item = findItem(typeId);
        return item != null && item.units != null ? item.units.floatValue() : 0f;
    }

    @Override
    public List<ITariffCheckItem> getDetails() {
        List<ITariffCheckItem> list = new ArrayList<>();
        if (details != null) {
            Collections.addAll(list, details);
        }
        return list;
    }
}
