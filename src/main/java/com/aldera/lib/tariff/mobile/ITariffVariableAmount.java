package com.aldera.lib.tariff.mobile;

import java.math.BigDecimal;

/**
 * An amount of one of the types "fixed" (added as is), "percent" (percent of the fare) or
 * "multiply" (the fare multiplied by the value).
 */
public interface ITariffVariableAmount {

    String getType();

    BigDecimal getValue();

}
