/*
 * Holds a free time allowance with no distance part and consumes it from data and idle inputs,
 * returning the next state plus the inputs to pass on. accountTime either lowers the allowance or
 * ends it with an EndOfInclusionTrackInput marker, splitting the input proportionally when it
 * overruns; once the time is used up the state becomes InclusionEmpty.
 */
package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.Decomposable;
import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.EndOfInclusionTrackInput;
import com.aldera.lib.tariff.QuanetroInclusion;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.TrackIdleInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class InclusionTimeOnly extends QuanetroInclusionNonEmpty {


    private final long freeTime;

    InclusionTimeOnly(long freeTime) {
        this.freeTime = freeTime;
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
        return 0;
    }

    @Override
    public Tuple<QuanetroInclusion, List<TrackInput>> apply(TrackInput in) {

        // A data input is charged by its whole duration, with no split into time and distance
        // parts.
        if ((freeTime > 0) && !(in instanceof EndOfInclusionTrackInput)) {
            if (in instanceof TrackDataInput) {
                TrackDataInput trackDataInput = (TrackDataInput) in;
                return accountTime(trackDataInput.getDurationTotal(), trackDataInput, trackDataInput);
            } else if (in instanceof TrackIdleInput) {
                TrackIdleInput trackIdleInput = (TrackIdleInput) in;
                return accountTime(trackIdleInput.getDurationTotal(), trackIdleInput, trackIdleInput);
            }

            // Inputs of any other kind pass through and leave the allowance unchanged.
            return Tuple.create(this, (List<TrackInput>)Collections.singletonList(in));
        }

        // With no time left, or on an end marker, the marker is emitted ahead of the input and the
        // inclusion ends.
        return Tuple.<QuanetroInclusion, List<TrackInput>>create(InclusionEmpty.getInstance(), Arrays.asList(
                EndOfInclusionTrackInput.getInstance(),
                in
        ));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (InclusionTimeOnly.class != o.getClass())) return false;

        InclusionTimeOnly that = (InclusionTimeOnly) o;

        return (this.getFreeTime() == that.getFreeTime());
    }

    @Override
    public int hashCode() {
        return (int) (getFreeTime() ^ (getFreeTime() >>> 32));
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("InclusionTimeOnly{")
                .append("freeTime=").append(freeTime)
                .append('}').toString();
    }

    private <V extends TrackInput> Tuple<QuanetroInclusion, List<TrackInput>> accountTime(
            long totalTime,
            TrackInput trackInput,
            Decomposable<V> decomposable
    ) {
        QuanetroInclusion stOut;
        List<TrackInput> trOut = new ArrayList<>();

        // Only called with freeTime above zero, so in the split branch totalTime exceeds freeTime
        // and is positive; freeTime 30 against totalTime 120 gives prop 0.25, so the first piece
        // is the free quarter and the second the charged rest.
        long remTime = freeTime - totalTime;

        if (remTime > 0) {
            trOut.add(trackInput);
            stOut = new InclusionTimeOnly(remTime);
        } else if (remTime == 0) {
            // Exhaustion here uses the general end marker and goes straight to InclusionEmpty,
            // even for an exact hit.
            trOut.add(trackInput);
            trOut.add(EndOfInclusionTrackInput.getInstance());

            stOut = InclusionEmpty.getInstance();
        } else {
            BigDecimal prop = new BigDecimal(freeTime).divide(
                    new BigDecimal(totalTime),
                    Defaults.mathContext);

            Tuple<V, V> decomposed = decomposable.decompose(prop);
            trOut.add(decomposed.one);
            trOut.add(EndOfInclusionTrackInput.getInstance());
            trOut.add(decomposed.two);

            stOut = InclusionEmpty.getInstance();
        }

        return Tuple.create(stOut, trOut);
    }
}
