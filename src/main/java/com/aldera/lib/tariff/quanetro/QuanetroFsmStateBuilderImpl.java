/*
 * Collects a ride's setup through chained setters and turns it into the first state of the
 * machine. Only build consults the owner: it takes the inclusion of the initial geolocation,
 * replaces its free time or distance where those were overridden, and derives the starting free
 * flags from the result. Collections are copied into read-only ones at build, so later setter
 * calls don't reach a state already built, and build can be called more than once.
 */
package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.QuanetroFsmState;
import com.aldera.lib.tariff.QuanetroFsmStateBuilder;
import com.aldera.lib.tariff.QuanetroInclusion;
import com.aldera.lib.tariff.Value;
import com.aldera.lib.tariff.ValueFixed;
import com.aldera.lib.tariff.ValueMultiplied;
import com.aldera.lib.tariff.builtin.ExplanationOfSimpleItem;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.util.Objects;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QuanetroFsmStateBuilderImpl implements QuanetroFsmStateBuilder {

    /**
     * Whether the inclusion uses time and distance up each on its own.
     */
    private static final QuanetroInclusionVisitor<Void, Boolean> IS_EXHAUSTIVE = new QuanetroInclusionVisitor<Void, Boolean>() {
        @Override
        public Boolean visit(InclusionEmpty inclusion, Void data) {
            return false;
        }

        @Override
        public Boolean visit(InclusionTimeOnly inclusion, Void data) {
            return false;
        }

        @Override
        public Boolean visit(InclusionMixedExhaustive inclusion, Void data) {
            // Only a mixed exhaustive inclusion gives true; the result is passed on when the
            // inclusion is rebuilt with overridden amounts.
            return true;
        }
    };

    /**
     * Whether distance is free at the start: a time-only inclusion frees the whole ride while its
     * time lasts.
     */
    private static final QuanetroInclusionVisitor<Void, Boolean> IS_DISTANCE_FREE = new QuanetroInclusionVisitor<Void, Boolean>() {
        @Override
        public Boolean visit(InclusionEmpty inclusion, Void data) {
            // An empty inclusion frees nothing at the start.
            return false;
        }

        @Override
        public Boolean visit(InclusionTimeOnly inclusion, Void data) {
            return inclusion.getFreeTime() > 0;
        }

        @Override
        public Boolean visit(InclusionMixedExhaustive inclusion, Void data) {
            // A mixed inclusion frees distance only while it holds free distance of its own.
            return inclusion.getFreeDistance() > 0;
        }
    };

    /**
     * Read only in build, for the geolocation's inclusion.
     */
    private final QuanetroImpl owner;
    /**
     * Starts as the owner's main geolocation and picks the inclusion at build time.
     */
    private long initialGeolocationId;
    // Milliseconds and metres, as the inclusions count.
    private Long timeInclusion;
    private Long distanceInclusion;
    private BigDecimal submissionBaseCost;
    /**
     * Held as (units, value); explain uses value as the amount and units as the units. No null
     * check is made, and null gives no line.
     */
    private Tuple<BigDecimal, BigDecimal> idleBeforeSeat;
    /**
     * Zero by default, which gives no additional-address line.
     */
    private BigDecimal additionalAddresses = BigDecimal.ZERO;
    private final List<ExplanationItem> checkItems = new ArrayList<>();
    /**
     * Keeps the order in which ids were first set; setting the same id again replaces its count
     * but not its place.
     */
    private final Map<Long, BigDecimal> options = new LinkedHashMap<>();
    private final List<Long> staticOptions = new ArrayList<>();
    /**
     * Null means no modifier line; each modifier setter replaces whatever the other set before.
     */
    private Value modifier;
    /**
     * Both discounts default to zero, and explain adds a discount line only when one is above
     * zero.
     */
    private BigDecimal discountFixed = BigDecimal.ZERO;
    private BigDecimal discountPercent = BigDecimal.ZERO;

    QuanetroFsmStateBuilderImpl(QuanetroImpl owner, long initialGeolocationId) {
        this.owner = owner;
        this.initialGeolocationId = initialGeolocationId;
    }

    @Override
    public QuanetroFsmStateBuilder setUpInitialGeolocation(long geolocationId) {
        initialGeolocationId = geolocationId;
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpModifierFixed(BigDecimal value) {
        modifier = new ValueFixed(Objects.requireNotNull(value, "Modifier value must be not null"));
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpModifierMultiplied(BigDecimal factor) {
        modifier = new ValueMultiplied(Objects.requireNotNull(factor, "Modifier factor must be not null"));
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpDiscountFixed(BigDecimal value) {
        discountFixed = Objects.requireNotNull(value, "Discount must be not null");
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpDiscountPercent(BigDecimal percent) {
        discountPercent = Objects.requireNotNull(percent, "Discount must be not null");
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpTimeInclusionModifier(double minutes) {
        // The minutes go through BigDecimal.valueOf(double), which uses the double's decimal text,
        // before the projection to milliseconds.
        timeInclusion = Defaults.Projection.minutesToMilliseconds.apply(BigDecimal.valueOf(minutes));
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpDistanceInclusionModifier(double kilometers) {
        distanceInclusion = Defaults.Projection.kilometersToMeters.apply(BigDecimal.valueOf(kilometers));
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpSubmissionBaseCost(BigDecimal value) {
        submissionBaseCost = Objects.requireNotNull(value, "Submission cost must be not null");
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpIdleBeforeSeat(BigDecimal units, BigDecimal value) {
        idleBeforeSeat = Tuple.create(units, value);
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpAdditionalAddresses(BigDecimal count) {
        additionalAddresses = Objects.requireNotNull(count, "Count of addresses must be not null");
        return this;
    }

    /**
     * Lines come out in the order they were set, right after the submission cost.
     */
    @Override
    public QuanetroFsmStateBuilder setUpCheckItem(ItemType type, BigDecimal units, BigDecimal amount) {
        checkItems.add(new ExplanationOfSimpleItem(amount, units, type));
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpOption(long optionId, BigDecimal count) {
        options.put(optionId, Objects.requireNotNull(count, "Count of option must be not null"));
        return this;
    }

    @Override
    public QuanetroFsmStateBuilder setUpStaticOption(long optionId) {
        // Adding the same id again has no effect, so each static option is charged once.
        if (!staticOptions.contains(optionId)) {
            staticOptions.add(optionId);
        }
        return this;
    }

    @Override
    public QuanetroFsmState build() {
        // owner.inclusionAt falls back to geolocation 0 when this geolocation's inclusion is
        // empty.
        QuanetroInclusion inclusion = owner.inclusionAt(initialGeolocationId);
        // With only one of the two overridden, the other keeps the geolocation's own amount; the
        // rebuilt inclusion keeps the exhaustive flag of the one it replaces.
        if (timeInclusion != null || distanceInclusion != null) {
            long time = timeInclusion != null ? timeInclusion : inclusion.getFreeTime();
            long distance = distanceInclusion != null ? distanceInclusion : inclusion.getFreeDistance();
            inclusion = QuanetroInclusionFactory.create(Option.create(time), Option.create(distance),
                    inclusion.visit(IS_EXHAUSTIVE, null));
        }
        // Time starts free whenever the inclusion holds free time; distance follows
        // IS_DISTANCE_FREE.
        return new QuanetroFsmStateImpl(
                owner,
                initialGeolocationId,
                inclusion,
                inclusion.getFreeTime() > 0,
                inclusion.visit(IS_DISTANCE_FREE, null),
                submissionBaseCost,
                idleBeforeSeat,
                additionalAddresses,
                Collections.unmodifiableList(new ArrayList<>(checkItems)),
                Collections.unmodifiableMap(new LinkedHashMap<>(options)),
                Collections.unmodifiableList(new ArrayList<>(staticOptions)),
                modifier,
                discountFixed,
                discountPercent);
    }
}
