/*
 * Value that turns a multiplier into the amount it adds: apply returns the base times (factor −
 * 1), passed through Defaults.Math.stepRound. Equality and hashing ignore scale, as in ValueFixed.
 */
package com.aldera.lib.tariff;

import java.math.BigDecimal;

/**
 * Позиция, умноженная на множитель(%)
 */
public final class ValueMultiplied implements Value {

    private final BigDecimal factor;

    public ValueMultiplied(BigDecimal factor) {
        this.factor = factor;
    }

    @Override
    public BigDecimal getFactor() {
        return factor;
    }

    @Override
    public BigDecimal apply(BigDecimal val) {
        // For example, factor 1.2 on base 100 gives 100 × 0.2 = 20 before stepRound, not 120, and
        // a factor of 1 yields 0 before rounding. The subtraction and the multiplication both use
        // Defaults.mathContext.
        return Defaults.Math.stepRound.apply(
                val.multiply(factor.subtract(BigDecimal.ONE, Defaults.mathContext),
                        Defaults.mathContext)
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ValueMultiplied)) return false;

        ValueMultiplied that = (ValueMultiplied) o;

        return factor.compareTo(that.factor) == 0;
    }

    @Override
    public int hashCode() {
        return factor.signum() == 0 ? 0 : factor.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return "ValueMultiplied{" +
                "factor=" + factor +
                '}';
    }

}
