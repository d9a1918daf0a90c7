/*
 * Holds one check line that Gson fills from the socket's JSON by the serialized names, and exposes
 * it through ITariffCheckItem. The getters read the public fields directly, and the item type is
 * resolved from the numeric typeId on each call rather than stored.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.mobile.ITariffCheckItem;

import java.math.BigDecimal;

/**
 * One line of an order's check. A line with an optionId is an ordered option.
 */
@SuppressWarnings("unused")
public final class WS_TariffCheckItem implements ITariffCheckItem {

    @SerializedName("typeId")
    public int typeId;

    @SerializedName("optionId")
    public Long optionId;

    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public BigDecimal value;

    @SerializedName("units")
    public BigDecimal units;

    @Override
    public boolean isOption() {
        return optionId != null;
    }

    @Override
    public long getOptionId() {
        // Unboxes optionId, so on a line where isOption is false this throws NullPointerException;
        // check isOption first.
        return optionId;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.valueOf(typeId);
    }

    @Override
    public BigDecimal getValue() {
        return value;
    }

    @Override
    public BigDecimal getUnits() {
        return units;
    }
}
