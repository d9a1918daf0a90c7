/*
 * Carries one tariff item that Gson fills from JSON, and adapts it to ITariffItem. Pricing code
 * reads it through getIntervals, which yields at least one interval: the parsed array when it has
 * entries, or else a single interval at threshold 0 priced at the fixed value. Interval turns its
 * float fields into BigDecimal on each read.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.mobile.ITariffItem;
import com.aldera.lib.tariff.mobile.ITariffItemInterval;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One item of a tariff: a single value, or stepped rates by interval.
 */
@SuppressWarnings("unused")
public final class WS_TariffItemDTO implements ITariffItem {

    @SerializedName("typeId")
    public int typeId;

    @SerializedName("fixed")
    public Float fixed;

    @SerializedName("intervals")
    public Interval[] intervals;

    public float getFixed() {
        // A missing fixed value counts as 0, so an item with neither fixed nor intervals yields
        // the single interval (0, 0).
        return fixed != null ? fixed : 0f;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.valueOf(typeId);
    }

    /**
     * An item without intervals is one interval from 0 holding its fixed value.
     */
    @Override
    public List<ITariffItemInterval> getIntervals() {
        if (intervals == null || intervals.length == 0) {
            return Collections.<ITariffItemInterval>singletonList(new Interval(0f, getFixed()));
        }
        // Builds a new list on each call, so a caller that changes it leaves the array untouched;
        // the singleton list returned above cannot be changed.
        List<ITariffItemInterval> list = new ArrayList<>();
        Collections.addAll(list, intervals);
        return list;
    }

    public static final class Interval implements ITariffItemInterval {

        @SerializedName("threshold")
        public float threshold;

        @SerializedName("value")
        public float value;

        Interval(float threshold, float value) {
            this.threshold = threshold;
            this.value = value;
        }

        // The decimal form of the float, so 0.1f gives 0.1.
        @Override
        public BigDecimal getThreshold() {
            return new BigDecimal(String.valueOf(threshold));
        }

        @Override
        public BigDecimal getValue() {
            return new BigDecimal(String.valueOf(value));
        }
    }
}
