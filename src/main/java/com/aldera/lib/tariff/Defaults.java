/*
 * Tracks count in metres and milliseconds, and the tariff prices kilometres and minutes, so
 * Projection turns one into the other. Turning units into tariff units is exact up to DECIMAL128
 * precision, while turning them back into track units truncates to whole units. Math holds a
 * shared zero option, money rounding and percentages. Every division here uses mathContext, so no
 * result depends on the exact size of a quotient.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Shared precision, unit projections and money arithmetic of the fare engine. Tracks count in
 * metres and milliseconds; tariffs price kilometres and minutes.
 */
public final class Defaults {

    /**
     * DECIMAL128 keeps 34 significant digits and rounds HALF_EVEN, so quotients that never end,
     * such as 1/3, are cut off instead of throwing ArithmeticException.
     */
    public static final MathContext mathContext = MathContext.DECIMAL128;

    private static final BigDecimal METERS_IN_KILOMETER = new BigDecimal(1000);
    private static final BigDecimal MILLISECONDS_IN_MINUTE = new BigDecimal(60000);
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private Defaults() {
    }

    public static final class Projection {

        private Projection() {
        }

        public static final Function<Long, BigDecimal> millisecondsToMinutes = new Function<Long, BigDecimal>() {
            @Override
            public BigDecimal apply(Long milliseconds) {
                // For example, 90000 ms gives 1.5 minutes.
                return new BigDecimal(milliseconds).divide(MILLISECONDS_IN_MINUTE, mathContext);
            }
        };

        public static final Function<Long, BigDecimal> metersToKilometers = new Function<Long, BigDecimal>() {
            @Override
            public BigDecimal apply(Long meters) {
                // For example, 2500 m gives 2.5 km.
                return new BigDecimal(meters).divide(METERS_IN_KILOMETER, mathContext);
            }
        };

        /**
         * Whole milliseconds; a fraction of a millisecond is dropped.
         */
        public static final Function<BigDecimal, Long> minutesToMilliseconds = new Function<BigDecimal, Long>() {
            @Override
            public Long apply(BigDecimal minutes) {
                // longValue drops the fraction: 1.50001 minutes is 90000.6 ms, which gives 90000.
                return minutes.multiply(MILLISECONDS_IN_MINUTE, mathContext).longValue();
            }
        };

        /**
         * Whole metres; a fraction of a metre is dropped.
         */
        public static final Function<BigDecimal, Long> kilometersToMeters = new Function<BigDecimal, Long>() {
            @Override
            public Long apply(BigDecimal kilometers) {
                // For example, 0.0015 km is 1.5 m, which gives 1.
                return kilometers.multiply(METERS_IN_KILOMETER, mathContext).longValue();
            }
        };
    }

    public static final class Math {

        private Math() {
        }

        public static final Option<BigDecimal> zeroOpt = Option.create(BigDecimal.ZERO);

        /**
         * Money step: two decimal places, half up.
         */
        public static final Function<BigDecimal, BigDecimal> stepRound = new Function<BigDecimal, BigDecimal>() {
            @Override
            public BigDecimal apply(BigDecimal value) {
                // For example, 12.345 gives 12.35 and 12.344 gives 12.34. A value such as 12.3
                // gains a trailing zero and becomes 12.30.
                return value.setScale(2, RoundingMode.HALF_UP);
            }
        };

        /**
         * (base, percent) gives percent % of base, e.g. (200, 15) gives 30.
         */
        public static final BinaryFunction<BigDecimal, BigDecimal, BigDecimal> percentOf = new BinaryFunction<BigDecimal, BigDecimal, BigDecimal>() {
            @Override
            public BigDecimal apply(BigDecimal base, BigDecimal percent) {
                // The result is not rounded to money; run it through stepRound for that.
                return base.multiply(percent, mathContext).divide(HUNDRED, mathContext);
            }
        };
    }
}
