package com.aldera.lib.tariff.mobile;

import java.math.BigDecimal;

/**
 * A rate that holds from its threshold (kilometres or minutes) on.
 */
public interface ITariffItemInterval {

    BigDecimal getThreshold();

    BigDecimal getValue();

}
