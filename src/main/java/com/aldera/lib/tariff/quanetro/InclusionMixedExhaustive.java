/*
 * Tracks a combined free allowance of time and distance and consumes it from the track inputs
 * passed to apply, returning the next inclusion state together with the inputs to pass on. A data
 * input is split into a time part and a distance part. The time part is charged first through the
 * private Recursively wrapper, then the distance part is charged to whatever state that step
 * produced. Each charge goes through accountTimeOnly or accountDistanceOnly, which either shrink
 * the allowance or cut the input where the allowance runs out, putting an end-of-inclusion marker
 * between the two pieces. States are immutable: each step builds a new instance through create,
 * which collapses to InclusionEmpty once both allowances are at or below zero.
 */
package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.Decomposable;
import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.EndOfInclusionTimeTrackInput;
import com.aldera.lib.tariff.EndOfInclusionTrackInput;
import com.aldera.lib.tariff.QuanetroInclusion;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.TrackIdleInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.util.Objects;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InclusionMixedExhaustive extends QuanetroInclusionNonEmpty {

    private enum FocusOn {
        DISTANCE,
        TIME
    }

    /**
     * Internal input that tags one half of a split data input with the allowance it is charged
     * against; the accounting methods emit the wrapped input or its pieces, not the wrapper
     * itself.
     */
    private static final class Recursively implements TrackInput {
        final FocusOn focusOn;
        final TrackDataInput trackDataInput;

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public String getHint() {
            return "recursively";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Recursively)) return false;

            Recursively that = (Recursively) o;

            // Two wrappers are equal when both the focus and the wrapped input match; hashCode
            // combines the same two fields.
            return (this.focusOn == that.focusOn) &&
                    (this.trackDataInput.equals(that.trackDataInput));
        }

        @Override
        public int hashCode() {
            int result = focusOn.hashCode();
            result = 31 * result + trackDataInput.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return new StringBuilder()
                    .append("Recursively{")
                    .append("focusOn=").append(focusOn)
                    .append(", trackDataInput=").append(trackDataInput)
                    .append('}').toString();
        }

        private Recursively(FocusOn focusOn, TrackDataInput trackDataInput) {
            this.focusOn = Objects.requireNotNull(focusOn, "Focus can not be null");
            this.trackDataInput = Objects.requireNotNull(trackDataInput, "Track input can not be null");
        }
    }

    /**
     * Remaining free time and distance; a value at or below zero means that allowance is used up
     * or was never granted, and each one reaching zero emits its own marker.
     */
    private final long freeTime;
    private final long freeDistance;

    /**
     * The package-private constructor does not collapse to InclusionEmpty; create does, so
     * create(0, -5) yields InclusionEmpty rather than an instance.
     */
    InclusionMixedExhaustive(long freeTime, long freeDistance) {
        this.freeTime = freeTime;
        this.freeDistance = freeDistance;
    }

    public static QuanetroInclusion create(long freeTime, long freeDistance) {
        if ((freeTime <= 0) && (freeDistance <= 0)) {
            return InclusionEmpty.getInstance();
        } else {
            return new InclusionMixedExhaustive(freeTime, freeDistance);
        }
    }

    @Override
    public <I, O> O visit(QuanetroInclusionVisitor<I, O> visitor, I data) {
        return visitor.visit(this, data);
    }

    @Override
    public long getFreeTime() {
        return freeTime;
    }

    @Override
    public long getFreeDistance() {
        return freeDistance;
    }

    @Override
    public Tuple<QuanetroInclusion, List<TrackInput>> apply(TrackInput in) {
        Tuple<QuanetroInclusion, List<TrackInput>> result;

        // Work happens only while some allowance is left and the input is not an end-of-inclusion
        // marker; otherwise the else branch ends the inclusion.
        if (((freeTime > 0) || (freeDistance > 0)) && !(in instanceof EndOfInclusionTrackInput)) {
            if (in instanceof TrackDataInput) {
                TrackDataInput trackDataInput = (TrackDataInput) in;
                // one is the time part and two the distance part, as the FocusOn values used below
                // show; time is charged first.
                Tuple<TrackDataInput, TrackDataInput> decomposedInput = trackDataInput.splitTimeAndDistance();

                result = apply(new Recursively(FocusOn.TIME, decomposedInput.one));
                // If the time step used up every allowance (create returned InclusionEmpty because
                // distance was already at or below zero), the distance part is appended unchanged
                // after the time outputs.
                if (result.one.isEmpty()) {
                    List<TrackInput> acc = new ArrayList<>(result.two.size() + 1);
                    acc.addAll(result.two);
                    acc.add(decomposedInput.two);
                    // The accumulated list, with the time outputs first, becomes the second
                    // element of the result.
                    result = result.copy(null, Collections.unmodifiableList(acc));
                } else {
                    // The state left by the time step, not this, charges the distance part, so
                    // that step sees the updated time allowance; the final state comes from the
                    // distance step.
                    Tuple<QuanetroInclusion, List<TrackInput>> p2Result = result.one.apply(new Recursively(FocusOn.DISTANCE, decomposedInput.two));
                    List<TrackInput> acc = new ArrayList<>(result.two.size() + p2Result.two.size());
                    acc.addAll(result.two);
                    acc.addAll(p2Result.two);
                    result = Tuple.create(p2Result.one, Collections.unmodifiableList(acc));
                }
            } else if (in instanceof TrackIdleInput) {
                TrackIdleInput trackIdleInput = (TrackIdleInput) in;
                // Idle input carries no distance, so only time is charged; the same object is both
                // the emitted input and the one that gets split.
                result = accountTimeOnly(trackIdleInput.getDurationTotal(), trackIdleInput, trackIdleInput);
            } else if (in instanceof Recursively) {
                Recursively recursivelyInput = (Recursively) in;
                TrackDataInput trackDataInput = recursivelyInput.trackDataInput;

                switch (recursivelyInput.focusOn) {
                    case TIME: {
                        long rem = freeTime - trackDataInput.getDurationTotal();
                        // The whole duration of the time part is charged; accountTimeOnly works
                        // out the remainder itself.
                        result = accountTimeOnly(trackDataInput.getDurationTotal(), trackDataInput, trackDataInput);
                    }
                    break;
                    default: {
                        // Here the remainder is computed before the call; for example freeDistance
                        // 3000 and a 5000 distance part give rem -2000, which takes the split
                        // branch.
                        long rem = freeDistance - trackDataInput.getDistanceTotal();
                        result = accountDistanceOnly(rem, trackDataInput);
                    }
                    break;
                }
            } else {
                // Any other input kind passes through unchanged and leaves the allowance untouched.
                result = Tuple.create(this, Collections.<TrackInput>singletonList(in));
            }
        } else {
            // Reached when both allowances are gone or an end marker arrives: both end markers are
            // emitted ahead of the input and the state becomes InclusionEmpty.
            result = Tuple.create(InclusionEmpty.getInstance(), Arrays.<TrackInput>asList(
                    EndOfInclusionTrackInput.getInstance(),
                    EndOfInclusionTimeTrackInput.getInstance(),
                    in
            ));
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InclusionMixedExhaustive)) return false;

        InclusionMixedExhaustive that = (InclusionMixedExhaustive) o;

        return (this.freeTime == that.freeTime) &&
                (this.freeDistance == that.freeDistance);
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int the way Long.hashCode does, so equal allowances hash
        // alike.
        int result = (int) (freeTime ^ (freeTime >>> 32));
        result = 31 * result + (int) (freeDistance ^ (freeDistance >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("InclusionMixedExhausting{")
                .append("freeTime=").append(freeTime)
                .append(", freeDistance=").append(freeDistance)
                .append('}').toString();
    }

    /**
     * Charges a distance part, given rem as freeDistance minus the part's distance; the time
     * allowance is carried over unchanged in every branch.
     */
    private Tuple<QuanetroInclusion, List<TrackInput>> accountDistanceOnly(long rem, TrackDataInput trackDataInput) {
        QuanetroInclusion stOut;
        List<TrackInput> trOut = new ArrayList<>();

        // With no distance allowance, the part passes through (dropped only when empty) and the
        // state stays as it is.
        if (freeDistance <= 0) {
            if (!trackDataInput.isEmpty()) {
                trOut.add(trackDataInput);
            }

            stOut = this;
        } else if (rem > 0) {
            trOut.add(trackDataInput);
            stOut = InclusionMixedExhaustive.create(freeTime, rem);
        } else if (rem == 0) {
            // Exact exhaustion keeps the input whole and then adds the marker; create(freeTime, 0)
            // becomes InclusionEmpty if time is also gone.
            trOut.add(trackDataInput);
            trOut.add(EndOfInclusionTrackInput.getInstance());

            stOut = InclusionMixedExhaustive.create(freeTime, rem);
        } else {
            // rem below zero with freeDistance above zero means the part is longer than the
            // allowance, so the divisor is positive; 3000 of 5000 gives prop 0.6, so the first
            // piece is the free 60 percent and the second the rest, with the marker between them.
            BigDecimal prop = new BigDecimal(freeDistance).divide(
                    new BigDecimal(trackDataInput.getDistanceTotal()),
                    Defaults.mathContext);

            Tuple<TrackDataInput, TrackDataInput> decomposed = trackDataInput.decompose(prop);
            trOut.add(decomposed.one);
            trOut.add(EndOfInclusionTrackInput.getInstance());
            trOut.add(decomposed.two);

            stOut = InclusionMixedExhaustive.create(freeTime, 0);
        }

        return Tuple.create(stOut, trOut);
    }

    /**
     * Time counterpart of accountDistanceOnly; it takes the total explicitly so data and idle
     * inputs can share it, emits EndOfInclusionTimeTrackInput instead of the distance marker, and
     * carries freeDistance over unchanged.
     */
    private <V extends TrackInput> Tuple<QuanetroInclusion, List<TrackInput>> accountTimeOnly(long total, TrackInput trackInput, Decomposable<V> decomposable) {
        QuanetroInclusion stOut;
        List<TrackInput> trOut = new ArrayList<>();

        long remTime = freeTime - total;

        if (freeTime <= 0) {
            if (!trackInput.isEmpty()) {
                trOut.add(trackInput);
            }

            stOut = this;
        } else if (remTime > 0) {
            trOut.add(trackInput);
            stOut = InclusionMixedExhaustive.create(remTime, freeDistance);
        } else if (remTime == 0) {
            trOut.add(trackInput);
            trOut.add(EndOfInclusionTimeTrackInput.getInstance());

            stOut = InclusionMixedExhaustive.create(remTime, freeDistance);
        } else {
            // This branch is only reached with freeTime above zero and total above freeTime, so
            // the division never sees zero; 60000 against 90000 gives prop 0.666… rounded to
            // Defaults.mathContext.
            BigDecimal prop = new BigDecimal(freeTime).divide(new BigDecimal(total), Defaults.mathContext);
            Tuple<V, V> decomposed = decomposable.decompose(prop);
            trOut.add(decomposed.one);
            trOut.add(EndOfInclusionTimeTrackInput.getInstance());
            trOut.add(decomposed.two);

            // The time allowance is used up, so it is set to zero rather than kept negative.
            stOut = InclusionMixedExhaustive.create(0, freeDistance);
        }

        return Tuple.create(stOut, trOut);
    }
}
