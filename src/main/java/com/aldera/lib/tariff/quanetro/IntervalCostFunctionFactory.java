package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Prices a stretch of a ride with stepped rates: each (start, rate) interval charges its rate per
 * unit from its start up to the next interval's start. Units below the first start are free.
 */
final class IntervalCostFunctionFactory {

    private IntervalCostFunctionFactory() {
    }

    /**
     * The function takes the position (metres or milliseconds from the ride's start) before and
     * after the stretch and gives (amount, units). Both positions are projected to units, rounding
     * included, before pricing, so rounding follows the whole ride rather than each stretch.
     */
    static BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>> createRaw(
            List<Tuple<BigDecimal, BigDecimal>> intervals,
            final Function<Long, BigDecimal> projection) {
        final List<Tuple<BigDecimal, BigDecimal>> sorted = new ArrayList<>(intervals);
        // Stable sort: of intervals with the same start, the later one is the one that charges.
        Collections.sort(sorted, new Comparator<Tuple<BigDecimal, BigDecimal>>() {
            @Override
            public int compare(Tuple<BigDecimal, BigDecimal> a, Tuple<BigDecimal, BigDecimal> b) {
                return a.one.compareTo(b.one);
            }
        });

        return new BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>() {
            @Override
            public Tuple<BigDecimal, BigDecimal> apply(Long from, Long to) {
                BigDecimal start = projection.apply(from);
                BigDecimal end = projection.apply(to);
                BigDecimal amount = BigDecimal.ZERO;
                for (int i = 0; i < sorted.size(); i++) {
                    BigDecimal intervalStart = sorted.get(i).one;
                    BigDecimal lower = start.max(intervalStart);
                    BigDecimal upper = end;
                    if (i + 1 < sorted.size()) {
                        upper = upper.min(sorted.get(i + 1).one);
                    }
                    if (upper.compareTo(lower) > 0) {
                        amount = amount.add(upper.subtract(lower).multiply(sorted.get(i).two, Defaults.mathContext));
                    }
                }
                return Tuple.create(amount, end.subtract(start));
            }
        };
    }
}
