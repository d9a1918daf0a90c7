package com.aldera.lib.tariff.util;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

/**
 * Prices a number of units at a flat cost per unit. The result is (amount, units), in the order an
 * explanation item takes them.
 */
public final class CostPerUnitFunction implements Function<BigDecimal, Tuple<BigDecimal, BigDecimal>> {

    public static final CostPerUnitFunction ZERO = new CostPerUnitFunction(BigDecimal.ZERO);

    private final BigDecimal costPerUnit;

    public CostPerUnitFunction(BigDecimal costPerUnit) {
        this.costPerUnit = Objects.requireNotNull(costPerUnit, "Cost per unit must be not null");
    }

    @Override
    public Tuple<BigDecimal, BigDecimal> apply(BigDecimal units) {
        return Tuple.create(units.multiply(costPerUnit, Defaults.mathContext), units);
    }

    @Override
    public String toString() {
        return "CostPerUnitFunction{" +
                "costPerUnit=" + costPerUnit +
                '}';
    }
}
