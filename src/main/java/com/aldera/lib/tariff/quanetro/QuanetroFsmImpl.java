/*
 * Moves a ride's pricing state forward one input at a time and turns a finished state into
 * explanation lines. apply copies the state and lets the current inclusion split the input into
 * travel, idle and end markers. It records those on the copy: per-geolocation accounts, charged
 * idle, free flags and the merged track, leaving the given state's fields as they were. Travel is
 * priced by the interval functions of its geolocation, fed with positions that grow over the ride.
 * explain later reads the accounts and the builder's setup and adds lines in a fixed order, so
 * each later step works on the sum of the lines before it.
 */
package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.EndOfInclusionTimeTrackInput;
import com.aldera.lib.tariff.EndOfInclusionTrackInput;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.QuanetroInclusion;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.TrackIdleInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.ValuePercent;
import com.aldera.lib.tariff.builtin.BuiltInTrackDataInput;
import com.aldera.lib.tariff.builtin.ExplanationOfGeoFencedItem;
import com.aldera.lib.tariff.builtin.ExplanationOfOptionItem;
import com.aldera.lib.tariff.builtin.ExplanationOfSimpleItem;
import com.aldera.lib.tariff.builtin.ExplanationOfStaticOptionItem;
import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The rates of a tariff and the steps of its state machine. A step runs the input through the
 * ride's inclusion and charges what comes out: travel at the rates of its geolocation (geolocation
 * 0 holds the tariff-wide rates, used where a geolocation has none), idle at the idle cost. Free
 * parts come out before the inclusion's end markers and only move the ride's positions.
 */
final class QuanetroFsmImpl {

    /**
     * Used when neither the geolocation nor geolocation 0 has a rate: it gives zero amount and
     * zero units, so the account's positions still move but explain adds no travel line for it,
     * since it skips zero units.
     */
    private static final BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>> NO_RATE =
            new BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>() {
                @Override
                public Tuple<BigDecimal, BigDecimal> apply(Long from, Long to) {
                    return Tuple.createM(BigDecimal.ZERO, BigDecimal.ZERO);
                }
            };

    /**
     * Applied once, to the final sum in explain; the difference becomes a rounding line.
     */
    private final Function<BigDecimal, BigDecimal> costRounding;
    /**
     * Takes the ride's summed charged idle duration and gives (amount, units), so idle is priced
     * once on the total rather than per input.
     */
    private final Function<Long, Tuple<BigDecimal, BigDecimal>> trackIdleCost;
    /**
     * Keyed by geolocation id; each function takes the account position before and after a stretch
     * and gives (amount, units), the shape IntervalCostFunctionFactory.createRaw returns.
     */
    private final Map<Long, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>> distIntervals;
    private final Map<Long, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>> timeIntervals;
    /**
     * Looked up by the ids in the state's counted options; ids with no entry give no line and no
     * amount.
     */
    private final Map<Long, QuanetroOption> optionTable;
    /**
     * Same lookup for the state's static options, which are charged once each.
     */
    private final Map<Long, QuanetroOption> staticOptionTable;
    /**
     * Takes the count of additional addresses and gives (amount, units) for one line.
     */
    private final Function<BigDecimal, Tuple<BigDecimal, BigDecimal>> addAddressCostFunction;

    /**
     * The maps are kept as passed in, without copying.
     */
    QuanetroFsmImpl(Function<BigDecimal, BigDecimal> costRounding,
                    Function<Long, Tuple<BigDecimal, BigDecimal>> trackIdleCost,
                    Map<Long, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>> distIntervals,
                    Map<Long, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>> timeIntervals,
                    Map<Long, QuanetroOption> optionTable,
                    Map<Long, QuanetroOption> staticOptionTable,
                    Function<BigDecimal, Tuple<BigDecimal, BigDecimal>> addAddressCostFunction) {
        this.costRounding = costRounding;
        this.trackIdleCost = trackIdleCost;
        this.distIntervals = distIntervals;
        this.timeIntervals = timeIntervals;
        this.optionTable = optionTable;
        this.staticOptionTable = staticOptionTable;
        this.addAddressCostFunction = addAddressCostFunction;
    }

    /**
     * The same rates without travel: distance and time cost nothing.
     */
    QuanetroFsmImpl withoutTravel() {
        // With both maps empty, rateOf falls through to NO_RATE for every geolocation, so travel
        // still moves positions but adds no amount or units.
        return new QuanetroFsmImpl(costRounding, trackIdleCost,
                Collections.<Long, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>>emptyMap(),
                Collections.<Long, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>>emptyMap(),
                optionTable, staticOptionTable, addAddressCostFunction);
    }

    /**
     * Looks up the geolocation, then geolocation 0, then NO_RATE. With rates {0: A, 5: B},
     * geolocation 5 gets B, geolocation 7 gets A, and an empty map gives NO_RATE.
     */
    private static BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>> rateOf(
            Map<Long, BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>>> rates, long geolocationId) {
        BinaryFunction<Long, Long, Tuple<BigDecimal, BigDecimal>> rate = rates.get(geolocationId);
        if (rate == null) {
            rate = rates.get(0L);
        }
        return rate != null ? rate : NO_RATE;
    }

    /**
     * Works on a copy, so the state passed in keeps its own accounts and track.
     */
    QuanetroFsmStateImpl apply(QuanetroFsmStateImpl state, TrackInput input) {
        QuanetroFsmStateImpl next = state.copy();
        // The inclusion of the state before this step decides what of the input is free; it
        // returns the inclusion left afterwards and the inputs to handle.
        Tuple<QuanetroInclusion, List<TrackInput>> included = state.inclusion.apply(input);

        // Outputs are handled in order: an end marker flips the free flags for the outputs after
        // it, so the free part of an input passes before the marker and the charged rest after it.
        for (TrackInput out : included.two) {
            if (out instanceof TrackDataInput) {
                chargeTravel(next, (TrackDataInput) out);
            } else if (out instanceof TrackIdleInput) {
                // Idle inside free time is dropped entirely and is not counted later when the time
                // allowance ends.
                if (!next.timeFree) {
                    next.idleCharged += ((TrackIdleInput) out).getDurationTotal();
                }
            } else if (out instanceof EndOfInclusionTimeTrackInput) {
                // Only the time allowance ends here; the distance flag is left as it was.
                next.timeFree = false;
            } else if (out instanceof EndOfInclusionTrackInput) {
                // Ends the distance allowance, and the time allowance too unless the inclusion
                // left after this step still holds free time.
                next.distanceFree = false;
                next.timeFree = next.timeFree && included.one.getFreeTime() > 0;
            }
        }
        // The next step starts from what is left of the inclusion.
        next.inclusion = included.one;
        // The track records the input as it came in, not the split outputs, and is built from the
        // previous state's list.
        next.track = appendToTrack(state.track, input);
        return next;
    }

    /**
     * Positions in the account advance even while travel is free, so once an allowance ends the
     * rate function prices from the true position in that geolocation: 2000 m travelled free and
     * then 500 m charged is priced as the stretch from 2000 to 2500, where stepped rates for later
     * distances apply.
     */
    private void chargeTravel(QuanetroFsmStateImpl next, TrackDataInput data) {
        long geolocationId = data.getGeolocationId();
        QuanetroFsmStateImpl.Account account = next.account(geolocationId);

        long distancePosition = account.distancePosition + data.getDistanceAccounted();
        BigDecimal distanceAmount = account.distanceAmount;
        BigDecimal distanceUnits = account.distanceUnits;
        // Free distance or zero accounted distance skips the rate call, leaving amount and units
        // as they were.
        if (!next.distanceFree && data.getDistanceAccounted() != 0) {
            Tuple<BigDecimal, BigDecimal> cost = rateOf(distIntervals, geolocationId)
                    .apply(account.distancePosition, distancePosition);
            distanceAmount = distanceAmount.add(cost.one);
            distanceUnits = distanceUnits.add(cost.two);
        }

        long timePosition = account.timePosition + data.getDurationAccounted();
        BigDecimal timeAmount = account.timeAmount;
        BigDecimal timeUnits = account.timeUnits;
        // Same rule for time: free time or zero accounted duration charges nothing here.
        if (!next.timeFree && data.getDurationAccounted() != 0) {
            Tuple<BigDecimal, BigDecimal> cost = rateOf(timeIntervals, geolocationId)
                    .apply(account.timePosition, timePosition);
            timeAmount = timeAmount.add(cost.one);
            timeUnits = timeUnits.add(cost.two);
        }

        // Written into the copy's own map, which copy() made, so the previous state's accounts do
        // not change.
        next.accounts.put(geolocationId, new QuanetroFsmStateImpl.Account(
                distancePosition, distanceAmount, distanceUnits,
                timePosition, timeAmount, timeUnits));
        // The current geolocation follows the latest travel input; idle inputs leave it unchanged.
        next.geolocationId = geolocationId;
    }

    /**
     * Empty inputs are left out; travel in the same geolocation and idle that follow one another
     * are summed into one input.
     */
    private static List<TrackInput> appendToTrack(List<TrackInput> track, TrackInput input) {
        // An empty input returns the same list object, so nothing is added.
        if (input.isEmpty()) {
            return track;
        }
        List<TrackInput> next = new ArrayList<>(track);
        TrackInput last = next.isEmpty() ? null : next.get(next.size() - 1);
        // Only BuiltInTrackDataInput entries merge, and only with the same geolocation: data in
        // geolocation 3 then data in geolocation 3 become one summed entry, while a following
        // input in geolocation 4 starts a new one. Other TrackDataInput kinds are always appended.
        if (last instanceof BuiltInTrackDataInput && input instanceof BuiltInTrackDataInput
                && ((TrackDataInput) last).getGeolocationId() == ((TrackDataInput) input).getGeolocationId()) {
            next.set(next.size() - 1, ((TrackDataInput) last).add((TrackDataInput) input));
        } else if (last instanceof TrackIdleInput && input instanceof TrackIdleInput) {
            next.set(next.size() - 1, ((TrackIdleInput) last).add((TrackIdleInput) input));
        } else {
            next.add(input);
        }
        // The list is shared by later states through copy(), so each append builds a new list and
        // hands it out read-only.
        return Collections.unmodifiableList(next);
    }

    /**
     * Lines in check order: submission cost and the check's own lines, travel per geolocation,
     * idle, additional addresses; the threshold tops the sum up to the minimum; then options on
     * that sum, the modifier, discounts, and the cost rounding last. The amounts add up to the
     * total.
     */
    List<ExplanationItem> explain(QuanetroFsmStateImpl state, Option<BigDecimal> threshold, boolean fixedCost) {
        // The lines are built in this order because the threshold, options, modifier, discounts
        // and rounding each read the running sum of the lines before them.
        List<ExplanationItem> items = new ArrayList<>();

        // The same submission cost is labelled as a fixed cost in the fixed-cost variant.
        if (state.submissionBaseCost != null) {
            items.add(new ExplanationOfSimpleItem(state.submissionBaseCost, BigDecimal.ONE,
                    fixedCost ? ItemType.FIXED_COST : ItemType.BASECOST_STATIC));
        }
        items.addAll(state.checkItems);
        if (state.idleBeforeSeat != null) {
            items.add(new ExplanationOfSimpleItem(state.idleBeforeSeat.two, state.idleBeforeSeat.one,
                    ItemType.IDLE_BEFORE_SEAT_COST));
        }
        // Accounts come in the order each geolocation first got travel, since the map is a
        // LinkedHashMap. A geolocation whose travel was all free has positions but zero units and
        // gives no line.
        for (Map.Entry<Long, QuanetroFsmStateImpl.Account> entry : state.accounts.entrySet()) {
            QuanetroFsmStateImpl.Account account = entry.getValue();
            if (account.distanceUnits.signum() != 0) {
                items.add(new ExplanationOfGeoFencedItem(entry.getKey(), account.distanceAmount,
                        account.distanceUnits, ItemType.TRAVEL_DISTANCE_UNIT_COST));
            }
            if (account.timeUnits.signum() != 0) {
                items.add(new ExplanationOfGeoFencedItem(entry.getKey(), account.timeAmount,
                        account.timeUnits, ItemType.TRAVEL_TIME_UNIT_COST));
            }
        }
        // Idle is priced once here on the ride's total charged idle duration.
        if (state.idleCharged > 0) {
            Tuple<BigDecimal, BigDecimal> idle = trackIdleCost.apply(state.idleCharged);
            items.add(new ExplanationOfSimpleItem(idle.one, idle.two, ItemType.TRAVEL_IDLE_UNIT_COST));
        }
        if (state.additionalAddresses.signum() > 0) {
            Tuple<BigDecimal, BigDecimal> addresses = addAddressCostFunction.apply(state.additionalAddresses);
            items.add(new ExplanationOfSimpleItem(addresses.one, addresses.two, ItemType.ADD_ADDRESS_COST));
        }

        // The threshold is checked against every line so far, including check items and idle
        // before seat. With a sum of 7 and a threshold of 10, a line of 3 is added and the sum
        // becomes 10.
        BigDecimal sum = sumOf(items);
        if (threshold.isDefined() && sum.compareTo(threshold.get()) < 0) {
            items.add(new ExplanationOfSimpleItem(threshold.get().subtract(sum), threshold.get(),
                    ItemType.AMOUNT_THRESHOLD));
            sum = threshold.get();
        }

        // Every option is computed on this same base, so one option's amount never feeds into
        // another's.
        BigDecimal optionBase = sum;
        for (Map.Entry<Long, BigDecimal> entry : state.options.entrySet()) {
            QuanetroOption option = optionTable.get(entry.getKey());
            if (option != null) {
                // A counted option's amount is its value on the base times the count set in the
                // builder.
                BigDecimal amount = option.value.apply(optionBase).multiply(entry.getValue());
                items.add(new ExplanationOfOptionItem(amount, entry.getValue(), option.id, option.title));
                sum = sum.add(amount);
            }
        }
        for (Long id : state.staticOptions) {
            QuanetroOption option = staticOptionTable.get(id);
            if (option != null) {
                // A static option is charged once, with no count.
                BigDecimal amount = option.value.apply(optionBase);
                items.add(new ExplanationOfStaticOptionItem(amount, BigDecimal.ONE, option.id, option.title));
                sum = sum.add(amount);
            }
        }

        // The modifier works on the sum after options, and its result is added as an amount of its
        // own.
        if (state.modifier != null) {
            BigDecimal amount = state.modifier.apply(sum);
            items.add(new ExplanationOfSimpleItem(amount, state.modifier.getFactor(), ItemType.MODIFIER));
            sum = sum.add(amount);
        }
        // The percent discount applies to the sum after the modifier; its amount is negated so the
        // lines still add up.
        if (state.discountPercent.signum() > 0) {
            BigDecimal amount = new ValuePercent(state.discountPercent).apply(sum).negate();
            items.add(new ExplanationOfSimpleItem(amount, state.discountPercent, ItemType.DISCOUNT));
            sum = sum.add(amount);
        }
        // The fixed discount comes after the percent one, so the percent is not taken from it.
        if (state.discountFixed.signum() > 0) {
            items.add(new ExplanationOfSimpleItem(state.discountFixed.negate(), state.discountFixed, ItemType.DISCOUNT));
            sum = sum.subtract(state.discountFixed);
        }

        // A rounding line appears only when rounding changes the sum, so the lines always add up
        // to the rounded total.
        BigDecimal rounded = costRounding.apply(sum);
        if (rounded.compareTo(sum) != 0) {
            items.add(new ExplanationOfSimpleItem(rounded.subtract(sum), BigDecimal.ONE, ItemType.ROUNDING_AMOUNT));
        }
        return items;
    }

    private static BigDecimal sumOf(List<ExplanationItem> items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (ExplanationItem item : items) {
            sum = sum.add(item.getAmount());
        }
        return sum;
    }
}
