/*
 * Builds BigDecimal rounding functions. noOp leaves values unchanged, and each byFactor variant
 * snaps a value to a whole multiple of the factor's absolute value, dividing and multiplying at
 * DECIMAL128 precision.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Functions;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Objects;

public abstract class Rounding {

    private static final MathContext DEFAULT_MATH_CONTEXT = MathContext.DECIMAL128;

    /**
     * The private constructor on an abstract class leaves it usable only through its static
     * factories.
     */
    private Rounding() {
    }

    @SuppressWarnings("unchecked")
    public static Function<BigDecimal, BigDecimal> noOp() {
        return Functions.identity();
    }

    /**
     * Rounds up toward positive infinity. With factor 5, 12 becomes 15 (12/5 = 2.4, ceiling 3),
     * and -12 becomes -10 (-2.4 rounds up to -2). A null factor throws NullPointerException and a
     * zero factor throws IllegalArgumentException.
     */
    public static Function<BigDecimal, BigDecimal> byFactor(BigDecimal factor) {
        Objects.requireNonNull(factor, "Factor value must be specified");
        if (factor.compareTo(BigDecimal.ZERO) == 0) {
            throw new IllegalArgumentException("Factor value must be not equal to 0");
        }
        // The sign of the factor is dropped, so factors -5 and 5 give the same function.
        BigDecimal absFactor = factor.abs();

        return new Function<BigDecimal, BigDecimal>() {
            @Override
            public BigDecimal apply(BigDecimal value) {
                return absFactor.multiply(
                        value.divide(absFactor, DEFAULT_MATH_CONTEXT)
                                .setScale(0, RoundingMode.CEILING),
                        DEFAULT_MATH_CONTEXT
                );
            }
        };
    }

    public static Function<BigDecimal, BigDecimal> byFactor(
            BigDecimal factor, boolean roundingDown
    ) {
        Objects.requireNonNull(factor, "Factor value must be specified");
        if (factor.compareTo(BigDecimal.ZERO) == 0) {
            throw new IllegalArgumentException("Factor value must be not equal to 0");
        }
        BigDecimal absFactor = factor.abs();

        return new Function<BigDecimal, BigDecimal>() {
            @Override
            public BigDecimal apply(BigDecimal value) {
                // With roundingDown, the quotient is truncated toward zero, so factor 5 maps 12 to
                // 10 and -12 to -10. Otherwise the result matches the single-argument overload.
                return absFactor.multiply(
                        value.divide(absFactor, DEFAULT_MATH_CONTEXT)
                                .setScale(0, roundingDown? RoundingMode.DOWN : RoundingMode.CEILING),
                        DEFAULT_MATH_CONTEXT
                );
            }
        };
    }

}
