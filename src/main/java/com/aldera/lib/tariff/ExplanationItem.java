package com.aldera.lib.tariff;

import java.math.BigDecimal;

/**
 * One line of a fare explanation (check): its amount of money, its units (kilometres, minutes,
 * count) and its type.
 */
public interface ExplanationItem {

    BigDecimal getAmount();

    BigDecimal getUnit();

    ItemType getType();

}
