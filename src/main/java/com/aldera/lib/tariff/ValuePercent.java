/*
 * Value whose apply hands the base and the factor to Defaults.Math.percentOf, then rounds the
 * result with Defaults.Math.stepRound, the same rounding step ValueMultiplied applies.
 */
package com.aldera.lib.tariff;

import java.math.BigDecimal;

/**
 * Процентная надбавка.
 */
public final class ValuePercent implements Value {

    private final BigDecimal factor;

    public ValuePercent(BigDecimal factor) {
        this.factor = factor;
    }

    @Override
    public BigDecimal getFactor() {
        return factor;
    }

    @Override
    public BigDecimal apply(BigDecimal base) {
        return Defaults.Math.stepRound.apply(
                Defaults.Math.percentOf.apply(base, factor)
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ValuePercent)) return false;

        ValuePercent that = (ValuePercent) o;

        // compareTo makes 10 and 10.0 equal. hashCode strips trailing zeros and maps zero to 0, so
        // equal factors hash alike.
        return factor.compareTo(that.factor) == 0;
    }

    @Override
    public int hashCode() {
        return factor.signum() == 0 ? 0 : factor.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return "ValuePercent{" +
                "factor=" + factor +
                '}';
    }

}
