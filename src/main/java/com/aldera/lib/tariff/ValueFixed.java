/*
 * Value whose apply ignores its input and always returns the configured factor. Equality ignores
 * BigDecimal scale, so 5 and 5.00 are equal.
 */
package com.aldera.lib.tariff;

import java.math.BigDecimal;

/**
 * Фиксированное значение позиции
 */
public final class ValueFixed implements Value {

    private final BigDecimal factor;

    public ValueFixed(BigDecimal factor) {
        this.factor = factor;
    }

    @Override
    public BigDecimal getFactor() {
        return factor;
    }

    @Override
    public BigDecimal apply(BigDecimal value) {
        return factor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ValueFixed)) return false;

        ValueFixed that = (ValueFixed) o;

        return factor.compareTo(that.factor) == 0;
    }

    @Override
    public int hashCode() {
        // Stripping trailing zeros gives 5 and 5.00 the same hash. Zero is handled separately so
        // that every scale of zero hashes to 0.
        return factor.signum() == 0 ? 0 : factor.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return "ValueFixed{" +
                "factor=" + factor +
                '}';
    }

}
