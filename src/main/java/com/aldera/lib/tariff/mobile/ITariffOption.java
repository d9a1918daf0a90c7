package com.aldera.lib.tariff.mobile;

/**
 * An option a client may order with the tariff.
 */
public interface ITariffOption {

    long getOptionId();

    String getName();

    ITariffVariableAmount getVariableAmount();

}
