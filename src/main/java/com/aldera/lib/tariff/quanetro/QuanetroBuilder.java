/*
 * Collects tariff settings through chained setters and assembles them into a Quanetro in build.
 * Most settings are kept per geolocation id in maps, and the overloads that take no id write to id
 * 0. Map-based setters replace an earlier value for the same key, while the interval setters
 * append to a list per id. build turns the rounding functions and interval lists into cost
 * functions, wires them into a QuanetroFsmImpl, derives the per-geolocation inclusion and
 * threshold lookups, and fails unless setMainGeolocationId was called first.
 */
package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.Rounding;
import com.aldera.lib.tariff.Quanetro;
import com.aldera.lib.tariff.QuanetroInclusion;
import com.aldera.lib.tariff.Value;
import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Functions;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.PartialFunction;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.util.CostPerUnitFunction;
import com.aldera.lib.tariff.util.Objects;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"WeakerAccess", "unused", "UnusedReturnValue"})
public final class QuanetroBuilder {

    // Rounding defaults to identity, so values are used as converted until a setter replaces the
    // function; the last call wins.
    private Function<BigDecimal, BigDecimal> distanceRounding = Functions.identity();
    private Function<BigDecimal, BigDecimal> timeRounding = Functions.identity();
    private Function<BigDecimal, BigDecimal> costRounding = Functions.identity();
    // Per geolocation id, a list of (start, cost per unit) pairs in the order the setters were
    // called.
    private Map<Long, List<Tuple<BigDecimal, BigDecimal>>> timeCostIntervals = new HashMap<>();
    private Map<Long, List<Tuple<BigDecimal, BigDecimal>>> distanceCostIntervals = new HashMap<>();
    private Map<Long, BigDecimal> costThresholds = new HashMap<>();
    private Map<Long, QuanetroOption> optionTable = new HashMap<>();
    private Map<Long, QuanetroOption> staticOptionTable = new HashMap<>();
    private Function<BigDecimal, Tuple<BigDecimal, BigDecimal>> addAddressCostFunction = CostPerUnitFunction.ZERO;
    private BigDecimal idleMinuteCost = BigDecimal.ZERO;
    // Included minutes and kilometres per geolocation id; an id in either map gets an inclusion,
    // while an exhaustIncluded entry alone creates none and a missing one counts as false.
    private Map<Long, BigDecimal> includedMinutes = new HashMap<>();
    private Map<Long, BigDecimal> includedKilometers = new HashMap<>();
    private Map<Long, Boolean> exhaustIncluded = new HashMap<>();
    private Option<Long> mainGeolocationId = Option.none();

    /**
     * Builds the per-geolocation inclusion lookup, falling back to an empty inclusion.
     */
    private Function<Long, QuanetroInclusion> createInclusionInference() {
        // The union of keys means an id with only minutes or only kilometres still gets an
        // inclusion, with the missing side passed as an empty Option.
        Set<Long> keys = new HashSet<>();
        keys.addAll(includedMinutes.keySet());
        keys.addAll(includedKilometers.keySet());

        PartialFunction<Long, QuanetroInclusion> inclusionFunction = new ZeroInclusionInference();

        for (Long key : keys) {
            Option<BigDecimal> minutes = Option.create(includedMinutes.get(key));
            Option<BigDecimal> kilometers = Option.create(includedKilometers.get(key));

            // Minutes and kilometres are converted to milliseconds and meters before the factory
            // picks the inclusion kind.
            QuanetroInclusion inclusion = QuanetroInclusionFactory.create(
                    minutes.map(Defaults.Projection.minutesToMilliseconds),
                    kilometers.map(Defaults.Projection.kilometersToMeters),
                    Option.create(exhaustIncluded.get(key)).getOrElse(Boolean.FALSE)
            );

            // Each keyed inference is combined with orElse over the chain built so far, with
            // ZeroInclusionInference at the base; since each key appears once, at most one keyed
            // entry matches an id, and any other id falls through to the empty inclusion.
            inclusionFunction = new InclusionInference(key, inclusion).orElse(inclusionFunction);
        }

        return inclusionFunction;
    }

    private static <A, B> Map<Long, B> mapValues(Map<Long, A> from, Function<A, B> function) {
        // Builds a fresh HashMap by applying the function once per entry at call time; the source
        // map is not modified.
        Map<Long, B> ret = new HashMap<>();

        for (Map.Entry<Long, A> entry : from.entrySet()) {
            ret.put(entry.getKey(), function.apply(entry.getValue()));
        }

        return ret;
    }

    private static void updateIntervalMap(Map<Long, List<Tuple<BigDecimal, BigDecimal>>> map, long id, BigDecimal start, BigDecimal perUnit) {
        // Lists are created on first use and are never sorted or deduplicated here, so two calls
        // with the same start add two entries.
        List<Tuple<BigDecimal, BigDecimal>> list = map.get(id);
        if (null == list) {
            list = new ArrayList<>();
            map.put(id, list);
        }

        list.add(Tuple.create(
                Objects.requireNotNull(start, "Interval start value must be not null"),
                Objects.requireNotNull(perUnit, "Amount per unit in given interval must be not null")
        ));
    }

    public Quanetro build() {
        // Idle time goes from milliseconds to minutes, is rounded with the time rounding, and is
        // then priced at idleMinuteCost per minute; the rounding and cost in effect when build
        // runs are the ones used.
        final Function<Long, BigDecimal> trackIdleTimeToMinutes = Functions.andThen(Defaults.Projection.millisecondsToMinutes, timeRounding);
        final Function<Long, Tuple<BigDecimal, BigDecimal>> trackIdleCost = Functions.andThen(trackIdleTimeToMinutes, new CostPerUnitFunction(idleMinuteCost));
        // Each geolocation's distance interval list becomes a cost function built with a
        // projection that converts meters to kilometres and then applies distance rounding.
        final Map<Long, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>> distIntervals = mapValues(
                distanceCostIntervals,
                new Function<List<Tuple<BigDecimal, BigDecimal>>, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>>() {
                    @Override
                    public BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>> apply(List<Tuple<BigDecimal, BigDecimal>> in) {
                        return IntervalCostFunctionFactory.createRaw(in, Functions.andThen(
                                Defaults.Projection.metersToKilometers,
                                distanceRounding
                        ));
                    }
                }
        );
        // Same for time, with a projection from milliseconds to minutes followed by time rounding.
        final Map<Long, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>> timeIntervals = mapValues(
                timeCostIntervals,
                new Function<List<Tuple<BigDecimal, BigDecimal>>, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>>() {
                    @Override
                    public BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>> apply(List<Tuple<BigDecimal, BigDecimal>> in) {
                        return IntervalCostFunctionFactory.createRaw(in, Functions.andThen(
                                Defaults.Projection.millisecondsToMinutes,
                                timeRounding
                        ));
                    }
                }
        );

        final QuanetroFsmImpl rate = new QuanetroFsmImpl(
                costRounding,
                trackIdleCost,
                distIntervals,
                timeIntervals,
                optionTable,
                staticOptionTable,
                addAddressCostFunction
        );

        final Function<Long, QuanetroInclusion> inclusionFunction = createInclusionInference();
        // Thresholds are looked up by geolocation id and returned as an Option, since an id may
        // have none.
        final Function<Long, Option<BigDecimal>> thresholdFunction = Functions.wrapMapAsFunction(costThresholds);
        // throw if main geolocation ID was not defined
        if (mainGeolocationId.isEmpty())
            throw new IllegalStateException("Main geolocation ID is not specified");

        return new QuanetroImpl(inclusionFunction, thresholdFunction, rate, mainGeolocationId.get());
    }

    public QuanetroBuilder setCostRounding(BigDecimal unit) {
        costRounding = Rounding.byFactor(unit);
        return this;
    }

    // Overloads without an id target geolocation 0.
    public QuanetroBuilder setDistanceIncluded(BigDecimal include) {
        return setDistanceIncluded(0, include);
    }

    public QuanetroBuilder setExhaustIncluded(boolean exhaustIncluded) {
        return this.setExhaustIncluded(0, exhaustIncluded);
    }

    // Options are keyed by id, so repeating an id replaces the earlier title and value.
    public QuanetroBuilder setOptionCost(long id, String title, Value costPerMeter) {
        QuanetroOption option = new QuanetroOption(id, Objects.requireNotNull(title, "Option's name is mandatory"), Objects.requireNotNull(costPerMeter, "Option value can not be null"));
        optionTable.put(id, option);
        return this;
    }

    // Static options live in their own table, so the same id may appear here and among the
    // per-meter options.
    public QuanetroBuilder setStaticOptionCost(long id, String title, Value cost) {
        QuanetroOption option = new QuanetroOption(id, Objects.requireNotNull(title, "Option's name is mandatory"), Objects.requireNotNull(cost, "Option value can not be null"));
        staticOptionTable.put(id, option);
        return this;
    }

    public QuanetroBuilder setTimeIncluded(BigDecimal include) {
        return setTimeIncluded(0, include);
    }

    // Replaces any rounding set by the one-argument overload.
    public QuanetroBuilder setCostRounding(BigDecimal unit, boolean addComponent) {
        costRounding = Rounding.byFactor(unit, addComponent);
        return this;
    }

    public QuanetroBuilder setDistanceIncluded(long geolocationId, BigDecimal include) {
        includedKilometers.put(geolocationId, Objects.requireNotNull(include, "Not allowed to give 'null' kilometers"));
        return this;
    }

    // Only consulted for ids that also have included minutes or kilometres.
    public QuanetroBuilder setExhaustIncluded(long geolocationId, boolean exhaustIncluded) {
        this.exhaustIncluded.put(geolocationId, exhaustIncluded);
        return this;
    }

    public QuanetroBuilder setTimeIncluded(long geolocationId, BigDecimal include) {
        includedMinutes.put(geolocationId, Objects.requireNotNull(include, "Not allowed to give 'null' minutes"));
        return this;
    }

    public QuanetroBuilder setAdditionalAddressCost(BigDecimal cost) {
        addAddressCostFunction = new CostPerUnitFunction(Objects.requireNotNull(cost, "Additional address cost could not be null"));
        return this;
    }

    public QuanetroBuilder setCostThreshold(long geolocationId, BigDecimal threshold) {
        costThresholds.put(geolocationId, Objects.requireNotNull(threshold, "Threshold cost value must be not null"));
        return this;
    }

    // Appends rather than replaces; see updateIntervalMap.
    public QuanetroBuilder setDistanceCostInterval(long geolocationId, BigDecimal startInclusive, BigDecimal costPerKilometer) {
        updateIntervalMap(distanceCostIntervals, geolocationId, startInclusive, costPerKilometer);
        return this;
    }

    public QuanetroBuilder setDistanceRounding(BigDecimal unit) {
        distanceRounding = Rounding.byFactor(unit);
        return this;
    }

    public QuanetroBuilder setIdleCost(BigDecimal costPerMinute) {
        idleMinuteCost = Objects.requireNotNull(costPerMinute, "Idle cost per minute can not be null");
        return this;
    }

    public QuanetroBuilder setMainGeolocationId(long value) {
        // The long is autoboxed, so once this is called the Option holds a value and build can
        // proceed.
        mainGeolocationId = Option.create(value);
        return this;
    }

    public QuanetroBuilder setTimeCostInterval(long geolocationId, BigDecimal startInclusive, BigDecimal costPerMinute) {
        updateIntervalMap(timeCostIntervals, geolocationId, startInclusive, costPerMinute);
        return this;
    }

    public QuanetroBuilder setTimeRounding(BigDecimal unit) {
        timeRounding = Rounding.byFactor(unit);
        return this;
    }

    // Fallback at the base of the inclusion chain: defined for every id and always yields
    // InclusionEmpty.
    public static final class ZeroInclusionInference extends PartialFunction<Long, QuanetroInclusion> {

        @Override
        protected QuanetroInclusion apply0(Long aLong) {
            return InclusionEmpty.getInstance();
        }

        @Override
        public boolean isDefined(Long in) {
            return true;
        }

        /**
         * All instances are interchangeable, so any two are equal and share the constant hash
         * taken from marker.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ZeroInclusionInference)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return marker;
        }

        @Override
        public String toString() {
            return "ZeroInclusionInference{" +
                    "marker=" + marker +
                    "} " + super.toString();
        }

        /**
         * Instance field set to 1 at construction; it only feeds hashCode and toString.
         */
        private final int marker = 1;
    }

    // Matches a single geolocation id and returns the inclusion built for it.
    private static final class InclusionInference extends PartialFunction<Long, QuanetroInclusion> {
        InclusionInference(long geolocationId, QuanetroInclusion in) {
            this.geolocationId = geolocationId;
            inclusion = in;
        }

        @Override
        protected QuanetroInclusion apply0(Long aLong) {
            return inclusion;
        }

        @Override
        public boolean isDefined(Long in) {
            // The Long argument is unboxed for this comparison, so ids match by value, and a null
            // id throws NullPointerException.
            return (in == geolocationId);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof InclusionInference)) return false;

            InclusionInference that = (InclusionInference) o;

            // Equal when both the id and the inclusion match; hashCode combines the same two
            // fields.
            return (this.geolocationId == that.geolocationId) &&
                    (this.inclusion.equals(that.inclusion));
        }

        @Override
        public int hashCode() {
            int result = (int) (geolocationId ^ (geolocationId >>> 32));
            result = 31 * result + inclusion.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "InclusionInference{" +
                    "geolocationId=" + geolocationId +
                    ", inclusion=" + inclusion +
                    "} " + super.toString();
        }

        private final long geolocationId;
        private final QuanetroInclusion inclusion;
    }
}
