/*
 * A tariff value is a BigDecimal function from a base amount to a computed amount, together with
 * the raw factor it was configured with.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;

import java.math.BigDecimal;

public interface Value extends Function<BigDecimal, BigDecimal> {

    /**
     * ZERO reports a factor of zero and maps every input to zero.
     */
    Value ZERO = new Value() {
        @Override
        public BigDecimal getFactor() {
            return BigDecimal.ZERO;
        }

        @Override
        public BigDecimal apply(BigDecimal value) {
            return BigDecimal.ZERO;
        }
    };

    BigDecimal getFactor();

}
