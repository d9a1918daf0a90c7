/*
 * Collects an idle cost and a time rounding, then builds an idle calculator from a three-stage
 * pipeline: a projection from Defaults, then the rounding, then a CostPerUnitFunction built from
 * the cost. The defaults are zero cost and identity rounding, so build works without any setter.
 */
package com.aldera.lib.tariff.idle;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.IdleCalculator;
import com.aldera.lib.tariff.Rounding;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Functions;
import com.aldera.lib.tariff.util.CostPerUnitFunction;
import com.aldera.lib.tariff.util.Objects;

import java.math.BigDecimal;

public final class IdleCalculatorBuilder {

    private BigDecimal idleMinuteCost = BigDecimal.ZERO;
    private Function<BigDecimal, BigDecimal> timeRounding = Functions.identity();

    public IdleCalculator build() {
        // Composition order matters. Rounding acts on the projection's output, and the cost
        // function receives the already rounded value.
        return new IdleCalculatorImpl(Functions.andThen(Functions.andThen(
                Defaults.Projection.millisecondsToMinutes
                , timeRounding)
                , new CostPerUnitFunction(idleMinuteCost))
        );
    }

    public IdleCalculatorBuilder setTimeRounding(BigDecimal timeFactor) {
        // Delegates to Rounding.byFactor. The null check happens in the other overload, on the
        // function that byFactor returns.
        return setTimeRounding(Rounding.byFactor(timeFactor));
    }

    public IdleCalculatorBuilder setTimeRounding(Function<BigDecimal, BigDecimal> roundingFunction) {
        this.timeRounding = Objects.requireNotNull(roundingFunction, "Time rounding function must be not null");
        return this;
    }

    public IdleCalculatorBuilder setIdleCost(BigDecimal costPerMinute) {
        this.idleMinuteCost = Objects.requireNotNull(costPerMinute, "Idle cost per minute can not be null");
        return this;
    }

}
