/*
 * Immutable value holding travelled distance and duration, each as an accounted part and a total,
 * for one geolocation id. Instances come from create, which rejects an accounted value above its
 * total, or from createEmpty. add merges two measurements of the same geolocation field by field.
 * decompose cuts one measurement into two parts that sum back to it, using a factor in [0..1], and
 * splitTimeAndDistance separates the duration fields from the distance fields. Every operation
 * returns a new instance and leaves this one unchanged.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.AbstractTrackInput;
import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

public final class BuiltInTrackDataInput extends AbstractTrackInput implements TrackDataInput {

    /**
     * Key that add checks; isEmpty ignores it, so an instance whose measures are all zero counts
     * as empty whatever its geolocation.
     */
    private final long geolocationId;
    /**
     * Each accounted value pairs with the total below it; create rejects an accounted value
     * greater than its total.
     */
    private final long distanceAccounted;
    private final long distanceTotal;
    private final long durationAccounted;
    private final long durationTotal;

    private BuiltInTrackDataInput(long geolocationId,
                                  long distanceAccounted,
                                  long distanceTotal,
                                  long durationAccounted,
                                  long durationTotal) {
        // Passes "travel" to AbstractTrackInput; the idle and overlay inputs pass "idle" and
        // "overlay" to the same constructor.
        super("travel");
        this.geolocationId = geolocationId;
        this.distanceAccounted = distanceAccounted;
        this.distanceTotal = distanceTotal;
        this.durationAccounted = durationAccounted;
        this.durationTotal = durationTotal;
    }

    /**
     * Creates an immutable instance of a track measurement
     * <ul>
     * <li> Total values are never less than the corresponding accounted values </li>
     * </ul>
     *
     * @param geolocationId      identifier of the geolocation
     * @param distanceAccounted  accounted distance
     * @param distanceTotal      total distance
     * @param durationAccounted  accounted duration
     * @param durationTotal      total duration
     * @return reference to a value object containing passed values
     */
    public static BuiltInTrackDataInput create(long geolocationId,
                                               long distanceAccounted,
                                               long distanceTotal,
                                               long durationAccounted,
                                               long durationTotal) {
        // Only the upper bound is checked, and equal values pass; add and decompose call the
        // constructor directly, so their results do not go through this check.
        if (distanceAccounted > distanceTotal || durationAccounted > durationTotal) {
            throw new IllegalArgumentException(String.format(
                    "accounted value must be always less " +
                            "then or equal to corresponding total. " +
                            "This error  has occurred on the " +
                            "following input: [geolocationId=%s, " +
                            "distanceAccounted=%s, distanceTotal=%s, " +
                            "durationAccounted=%s, durationTotal=%s]",
                    geolocationId, distanceAccounted, distanceTotal, durationAccounted, durationTotal));
        }
        return new BuiltInTrackDataInput(
                geolocationId,
                distanceAccounted,
                distanceTotal,
                durationAccounted,
                durationTotal);
    }

    /**
     * Adds together with accounted values
     *
     * @param other input to be added
     * @return a new specialized instance of a track measurement
     */
    @Override
    public TrackDataInput add(TrackDataInput other) {
        // Compared through the interface getter, so any TrackDataInput of the same geolocation is
        // accepted, including an overlay input whose four measures are all zero.
        if (other.getGeolocationId() != getGeolocationId()) {
            throw new IllegalArgumentException("Can accept only tracks within my geolocation");
        }
        // Each field is summed separately; e.g. (accounted 3, total 5) plus (accounted 2, total 4)
        // gives (accounted 5, total 9).
        return new BuiltInTrackDataInput(
                getGeolocationId(),
                getDistanceAccounted() + other.getDistanceAccounted(),
                getDistanceTotal() + other.getDistanceTotal(),
                getDurationAccounted() + other.getDurationAccounted(),
                getDurationTotal() + other.getDurationTotal());
    }

    @Override
    public Tuple<TrackDataInput, TrackDataInput> decompose(BigDecimal factor) {
        // compareTo ignores scale, so the bounds themselves are accepted whether written as 0,
        // 0.0, 1 or 1.00.
        if (factor.compareTo(BigDecimal.ZERO) < 0 || factor.compareTo(BigDecimal.ONE) > 0) {
            throw new IllegalArgumentException(String.format("Decomposition argument " +
                    "must be in [0..1] interval, but received factor=%s", factor));
        }
        // Totals are scaled by the factor under Defaults.mathContext, and longValue drops any
        // fraction; e.g. total 10 with factor 0.35 gives 3.50, so the first part gets 3.
        long first_distanceTotal = new BigDecimal(getDistanceTotal()).multiply(factor, Defaults.mathContext).longValue();
        long first_durationTotal = new BigDecimal(getDurationTotal()).multiply(factor, Defaults.mathContext).longValue();
        // The first part's accounted value is capped at its new total: with accounted 7 and first
        // total 3 it gets 3, while with factor 0.9 (first total 9) it keeps all 7.
        final TrackDataInput first = new BuiltInTrackDataInput(
                getGeolocationId(),
                Math.min(first_distanceTotal, getDistanceAccounted()),
                first_distanceTotal,
                Math.min(first_durationTotal, getDurationAccounted()),
                first_durationTotal);
        // The second part takes whatever is left, so the two parts add up exactly to this
        // instance; continuing the example, accounted is 7 - 3 = 4 and total is 10 - 3 = 7.
        return Tuple.create(
                first,
                new BuiltInTrackDataInput(
                        getGeolocationId(),
                        getDistanceAccounted() - first.getDistanceAccounted(),
                        getDistanceTotal() - first.getDistanceTotal(),
                        getDurationAccounted() - first.getDurationAccounted(),
                        getDurationTotal() - first.getDurationTotal()));
    }

    /**
     * Every field, the geolocation id included, must match.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        BuiltInTrackDataInput that = (BuiltInTrackDataInput) obj;

        if (getGeolocationId() != that.getGeolocationId()) return false;
        if (getDistanceAccounted() != that.getDistanceAccounted()) return false;
        if (getDistanceTotal() != that.getDistanceTotal()) return false;
        if (getDurationAccounted() != that.getDurationAccounted()) return false;
        return getDurationTotal() == that.getDurationTotal();
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by xoring its high and low halves, as Long.hashCode does,
        // and the results are combined with factor 31 in field order.
        int result = (int) (getGeolocationId() ^ (getGeolocationId() >>> 32));
        result = 31 * result + (int) (getDistanceAccounted() ^ (getDistanceAccounted() >>> 32));
        result = 31 * result + (int) (getDistanceTotal() ^ (getDistanceTotal() >>> 32));
        result = 31 * result + (int) (getDurationAccounted() ^ (getDurationAccounted() >>> 32));
        result = 31 * result + (int) (getDurationTotal() ^ (getDurationTotal() >>> 32));
        return result;
    }

    @Override
    public boolean isEmpty() {
        return getDistanceAccounted() == 0 && getDistanceTotal() == 0
                && getDurationAccounted() == 0 && getDurationTotal() == 0;
    }

    @Override
    public String toString() {
        return "BuiltInTrackDataInput{" +
                "geolocationId=" + geolocationId +
                ", distanceAccounted=" + distanceAccounted +
                ", distanceTotal=" + distanceTotal +
                ", durationAccounted=" + durationAccounted +
                ", durationTotal=" + durationTotal +
                '}';
    }

    /**
     * The argument becomes the geolocation id of an instance whose four measures are zero; this
     * passes create's check because 0 is not greater than 0.
     */
    public static BuiltInTrackDataInput createEmpty(long accountId) {
        return create(accountId, 0, 0, 0, 0);
    }

    @Override
    public long getDistanceAccounted() {
        return distanceAccounted;
    }

    @Override
    public long getDistanceTotal() {
        return distanceTotal;
    }

    @Override
    public long getDurationAccounted() {
        return durationAccounted;
    }

    @Override
    public long getDurationTotal() {
        return durationTotal;
    }

    @Override
    public long getGeolocationId() {
        return geolocationId;
    }

    @Override
    public Tuple<TrackDataInput, TrackDataInput> splitTimeAndDistance() {
        // The first element keeps only the durations and the second only the distances, both under
        // the same geolocation; adding the two back together gives this instance.
        return Tuple.createM(
                new BuiltInTrackDataInput(geolocationId, 0, 0, durationAccounted, durationTotal), // time
                new BuiltInTrackDataInput(geolocationId, distanceAccounted, distanceTotal, 0, 0)  // distance
        );
    }
}
