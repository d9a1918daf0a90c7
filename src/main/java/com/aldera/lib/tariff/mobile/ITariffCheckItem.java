package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

/**
 * One line of a check: an item of some type, or an ordered option.
 */
public interface ITariffCheckItem {

    boolean isOption();

    /**
     * The option's id; meaningful only when isOption().
     */
    long getOptionId();

    ItemType getItemType();

    BigDecimal getValue();

    BigDecimal getUnits();

}
