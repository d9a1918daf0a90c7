/*
 * Gathers the transfer prices for pairs of geolocation ids, two flags and a version choice. Each
 * setter returns the builder so calls chain, and build() finishes.
 */
package com.aldera.lib.tariff;

import java.math.BigDecimal;

public interface TransferCalculatorBuilder {

    TransferCalculator build();

    /**
     * type is ItemType.TRANSFER_FINAL.id or ItemType.TRANSFER_THROUGH.id.
     */
    TransferCalculatorBuilder setConditionItem(long firstGeolocationId, long secondGeolocationId, int type, BigDecimal value);

    TransferCalculatorBuilder setFailOnNull(boolean value);

    TransferCalculatorBuilder setVersionV1();

    TransferCalculatorBuilder setVersionV2();

}
