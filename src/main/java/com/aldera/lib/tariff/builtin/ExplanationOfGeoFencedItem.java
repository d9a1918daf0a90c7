/*
 * Explanation item that adds a destination geolocation id to the amount, unit and type held by
 * ExplanationOfSimpleItem.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

public final class ExplanationOfGeoFencedItem extends ExplanationOfSimpleItem {

    private final long dstGeolocationId;

    public ExplanationOfGeoFencedItem(long dstGeolocationId, BigDecimal amount, BigDecimal unit, ItemType type) {
        super(amount, unit, type);
        this.dstGeolocationId = dstGeolocationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets the cast below succeed, while super.equals compares exact classes, so
        // only two ExplanationOfGeoFencedItem instances can be equal, and their destination ids
        // must also match.
        if (!(o instanceof ExplanationOfGeoFencedItem)) return false;
        if (!super.equals(o)) return false;

        ExplanationOfGeoFencedItem that = (ExplanationOfGeoFencedItem) o;

        return getDstGeolocationId() == that.getDstGeolocationId();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Extends the base hash with the folded destination id, matching the extra field that
        // equals compares.
        result = 31 * result + (int) (getDstGeolocationId() ^ (getDstGeolocationId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ExplanationOfGeoFencedItem{" +
                "dstGeolocationId=" + dstGeolocationId + "} " + super.toString();
    }

    public long getDstGeolocationId() {
        return dstGeolocationId;
    }
}
