package com.aldera.lib.tariff.mobile;

/**
 * An option the tariff always charges.
 */
public interface ITariffStaticOption {

    long getOptionId();

    String getName();

    ITariffVariableAmount getVariableAmount();

}
