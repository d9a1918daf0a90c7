/*
 * Prices a stretch of idle. It passes the milliseconds to the idleCost function given at
 * construction and wraps the resulting pair as one TRAVEL_IDLE_UNIT_COST check line.
 */
package com.aldera.lib.tariff.idle;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.IdleCalculator;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.builtin.ExplanationOfSimpleItem;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

/**
 * Package-private, so only code in the idle package creates it and supplies its cost function.
 */
final class IdleCalculatorImpl implements IdleCalculator {

    /**
     * Milliseconds of idle to (amount, minutes).
     */
    private final Function<Long, Tuple<BigDecimal, BigDecimal>> idleCost;

    IdleCalculatorImpl(Function<Long, Tuple<BigDecimal, BigDecimal>> idleCost) {
        this.idleCost = idleCost;
    }

    @Override
    public ExplanationItem calculate(long duration) {
        Tuple<BigDecimal, BigDecimal> cost = idleCost.apply(duration);
        return new ExplanationOfSimpleItem(cost.one, cost.two, ItemType.TRAVEL_IDLE_UNIT_COST);
    }
}
