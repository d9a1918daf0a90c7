/*
 * Entry point for one tariff: it hands out builders for a ride's first state, forwards each
 * tracked input to the rate machine, and works out explanations with the cost threshold resolved.
 * Inclusions and thresholds are looked up per geolocation, falling back to geolocation 0. States
 * passed back in must come from this package, since track casts them to QuanetroFsmStateImpl.
 * fixedCostQuanetro gives a variant with no inclusion, threshold or travel pricing that keeps the
 * other rates.
 */
package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.Quanetro;
import com.aldera.lib.tariff.QuanetroFsmState;
import com.aldera.lib.tariff.QuanetroFsmStateBuilder;
import com.aldera.lib.tariff.QuanetroInclusion;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.builtin.BuiltInTrackDataInput;
import com.aldera.lib.tariff.builtin.BuiltInTrackIdleInput;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;

import java.math.BigDecimal;
import java.util.List;

/**
 * Joins the per-geolocation inclusions and cost thresholds with the rates. Geolocation 0 holds the
 * tariff-wide settings, used where a geolocation has none of its own.
 */
final class QuanetroImpl implements Quanetro {

    /**
     * Always empty, so the fallback in inclusionAt is empty too and nothing is free in the
     * fixed-cost variant.
     */
    private static final Function<Long, QuanetroInclusion> NO_INCLUSION = new Function<Long, QuanetroInclusion>() {
        @Override
        public QuanetroInclusion apply(Long geolocationId) {
            return InclusionEmpty.getInstance();
        }
    };

    private static final Function<Long, Option<BigDecimal>> NO_THRESHOLD = new Function<Long, Option<BigDecimal>>() {
        @Override
        public Option<BigDecimal> apply(Long geolocationId) {
            return Option.none();
        }
    };

    private final Function<Long, QuanetroInclusion> inclusionFunction;
    private final Function<Long, Option<BigDecimal>> thresholdFunction;
    private final QuanetroFsmImpl rate;
    private final long mainGeolocationId;
    /**
     * True only for the variant made by fixedCostQuanetro; it changes how the submission line is
     * labelled.
     */
    private final boolean fixedCost;

    QuanetroImpl(Function<Long, QuanetroInclusion> inclusionFunction,
                 Function<Long, Option<BigDecimal>> thresholdFunction,
                 QuanetroFsmImpl rate,
                 long mainGeolocationId) {
        this(inclusionFunction, thresholdFunction, rate, mainGeolocationId, false);
    }

    private QuanetroImpl(Function<Long, QuanetroInclusion> inclusionFunction,
                         Function<Long, Option<BigDecimal>> thresholdFunction,
                         QuanetroFsmImpl rate,
                         long mainGeolocationId,
                         boolean fixedCost) {
        this.inclusionFunction = inclusionFunction;
        this.thresholdFunction = thresholdFunction;
        this.rate = rate;
        this.mainGeolocationId = mainGeolocationId;
        this.fixedCost = fixedCost;
    }

    QuanetroInclusion inclusionAt(long geolocationId) {
        QuanetroInclusion inclusion = inclusionFunction.apply(geolocationId);
        // The fallback happens only when the geolocation's inclusion is empty: with 5 empty and 0
        // holding 10 free minutes, geolocation 5 gets the 10 minutes.
        return inclusion.isEmpty() ? inclusionFunction.apply(0L) : inclusion;
    }

    List<ExplanationItem> explain(QuanetroFsmStateImpl state) {
        // The threshold comes from the ride's initial geolocation, not the current one; when that
        // gives none, geolocation 0's is used.
        Option<BigDecimal> threshold = thresholdFunction.apply(state.initialGeolocationId)
                .orElse(thresholdFunction.apply(0L));
        return rate.explain(state, threshold, fixedCost);
    }

    @Override
    public QuanetroFsmStateBuilder newInitialStateBuilder() {
        // The ride starts in the main geolocation unless the builder's setUpInitialGeolocation
        // changes it.
        return new QuanetroFsmStateBuilderImpl(this, mainGeolocationId);
    }

    /**
     * No inclusion and no threshold; the price is the submission cost plus idle and options.
     */
    @Override
    public Quanetro fixedCostQuanetro() {
        // The variant returns itself, so calling this again does not wrap it twice.
        if (fixedCost) {
            return this;
        }
        return new QuanetroImpl(NO_INCLUSION, NO_THRESHOLD, rate.withoutTravel(), mainGeolocationId, true);
    }

    @Override
    public QuanetroFsmState track(QuanetroFsmState state, TrackInput input) {
        return rate.apply((QuanetroFsmStateImpl) state, input);
    }

    @Override
    public QuanetroFsmState trackDistanceAndTime(QuanetroFsmState state,
                                                 long geolocationId,
                                                 long distanceAccounted,
                                                 long distanceTotal,
                                                 long durationAccounted,
                                                 long durationTotal) {
        // Wraps the figures in a built-in input, which is the kind appendToTrack merges for the
        // same geolocation.
        return track(state, BuiltInTrackDataInput.create(geolocationId, distanceAccounted, distanceTotal,
                durationAccounted, durationTotal));
    }

    @Override
    public QuanetroFsmState trackIdle(QuanetroFsmState state, long duration) {
        return track(state, BuiltInTrackIdleInput.create(duration));
    }

    @Override
    public String toString() {
        return "QuanetroImpl{" +
                "mainGeolocationId=" + mainGeolocationId +
                ", fixedCost=" + fixedCost +
                '}';
    }
}
