/*
 * Explanation item for a transfer between a source and a destination geolocation, with a fixed
 * unit of one and an ItemType chosen by the caller.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

public final class ExplanationOfTransferItem extends ExplanationOfSimpleItem {

    private final long srcGeolocationId;
    private final long dstGeolocationId;

    public ExplanationOfTransferItem(long srcGeolocationId,
                                     long dstGeolocationId,
                                     BigDecimal amount,
                                     ItemType itemType) {
        // The unit is always BigDecimal.ONE, so in the base part only the amount and type can vary
        // between transfers.
        super(amount, BigDecimal.ONE, itemType);
        this.srcGeolocationId = srcGeolocationId;
        this.dstGeolocationId = dstGeolocationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Direction matters: source and destination are compared field by field, so a transfer
        // from A to B does not equal one from B to A. hashCode also mixes the two ids in order, so
        // swapped ids usually hash differently.
        if (!(o instanceof ExplanationOfTransferItem)) return false;
        if (!super.equals(o)) return false;

        ExplanationOfTransferItem that = (ExplanationOfTransferItem) o;

        if (getSrcGeolocationId() != that.getSrcGeolocationId()) return false;
        return getDstGeolocationId() == that.getDstGeolocationId();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (getSrcGeolocationId() ^ (getSrcGeolocationId() >>> 32));
        result = 31 * result + (int) (getDstGeolocationId() ^ (getDstGeolocationId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ExplanationOfTransferItem{" +
                "srcGeolocationId=" + srcGeolocationId +
                ", dstGeolocationId=" + dstGeolocationId + "} " + super.toString();
    }

    public long getDstGeolocationId() {
        return dstGeolocationId;
    }

    public long getSrcGeolocationId() {
        return srcGeolocationId;
    }
}
