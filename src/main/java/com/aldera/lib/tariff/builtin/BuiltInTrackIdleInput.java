/*
 * Immutable idle-time measurement holding one non-negative total duration. create rejects negative
 * totals, and add and decompose both build their results through create, so every instance keeps
 * that rule.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.AbstractTrackInput;
import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.TrackIdleInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

public class BuiltInTrackIdleInput extends AbstractTrackInput implements TrackIdleInput {

    private final long durationTotal;

    private BuiltInTrackIdleInput(long durationTotal) {
        super("idle");
        this.durationTotal = durationTotal;
    }

    public static TrackIdleInput create(long durationTotal) {
        if (durationTotal < 0) {
            throw new IllegalArgumentException("Duration may take only non negative values");
        }
        return new BuiltInTrackIdleInput(durationTotal);
    }

    /**
     * Decompose total duration according to factor of
     * <p> {@code decomposedFirst = getDurationTotal() * factor} </p>
     * and
     * <p> {@code decomposedSecond = getDurationTotal() - decomposedFirst} </p>
     *
     * @param factor must be in [0..1] interval
     * @return tuple of decomposed input objects
     */
    @Override
    public Tuple<TrackIdleInput, TrackIdleInput> decompose(BigDecimal factor) {
        // factor has no explicit range check. A negative factor makes the first part negative, and
        // a factor above 1 makes the remainder negative; in both cases create throws. With total 7
        // and factor 0.5, the result 3.5 is truncated to 3 and the second part gets 4.
        TrackIdleInput first_total = create(new BigDecimal(getDurationTotal()).multiply(factor, Defaults.mathContext).longValue());
        return Tuple.create(first_total, create(getDurationTotal() - first_total.getDurationTotal()));
    }

    /**
     * Only the duration is compared, and hashCode folds that same value's two 32-bit halves, so
     * equals and hashCode agree.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        BuiltInTrackIdleInput that = (BuiltInTrackIdleInput) obj;

        return getDurationTotal() == that.getDurationTotal();
    }

    @Override
    public String toString() {
        return "BuiltInTrackIdleInput{" +
                "durationTotal=" + durationTotal +
                '}';
    }

    @Override
    public TrackIdleInput add(TrackIdleInput other) {
        return create(getDurationTotal() + other.getDurationTotal());
    }

    @Override
    public long getDurationTotal() {
        return durationTotal;
    }

    @Override
    public int hashCode() {
        return (int) (getDurationTotal() ^ (getDurationTotal() >>> 32));
    }

    @Override
    public boolean isEmpty() {
        return durationTotal == 0;
    }
}
