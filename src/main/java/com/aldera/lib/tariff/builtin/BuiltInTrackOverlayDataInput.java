/*
 * Track data input that carries only a geolocation id. All four measures read as zero, add and
 * decompose throw UnsupportedOperationException, and splitTimeAndDistance returns the instance
 * itself twice. BuiltInTrackDataInput.add compares only geolocation ids and sums the getters, so
 * an overlay of the same geolocation can be added into a travel input without changing any of its
 * values.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.AbstractTrackInput;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

public final class BuiltInTrackOverlayDataInput extends AbstractTrackInput implements TrackDataInput {

    private final long geolocationId;

    private BuiltInTrackOverlayDataInput(long geolocationId) {
        // Passes "overlay" to AbstractTrackInput, just as the travel and idle inputs pass their
        // own strings.
        super("overlay");
        this.geolocationId = geolocationId;
    }

    /**
     * Always fails because the class does not store any values
     *
     * @param other not used
     * @throws java.lang.UnsupportedOperationException because this class does not store values
     */
    @Override
    public TrackDataInput add(TrackDataInput other) {
        throw new UnsupportedOperationException(String.format("Impossible to add something to %s", BuiltInTrackOverlayDataInput.class.getCanonicalName()));
    }

    /**
     * Never going to work because this class only has a key and no values
     *
     * @throws java.lang.UnsupportedOperationException because this class does not store values
     */
    @Override
    public Tuple<TrackDataInput, TrackDataInput> decompose(BigDecimal factor) {
        throw new UnsupportedOperationException(String.format("Impossible to decompose something to %s", BuiltInTrackOverlayDataInput.class.getCanonicalName()));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        BuiltInTrackOverlayDataInput that = (BuiltInTrackOverlayDataInput) obj;

        // Equality and hashCode rest on the geolocation id alone.
        return geolocationId == that.geolocationId;
    }

    @Override
    public String toString() {
        return "BuiltInTrackOverlayDataInput{" +
                "geolocationId=" + geolocationId +
                '}';
    }

    public static BuiltInTrackOverlayDataInput create(long geolocationId) {
        return new BuiltInTrackOverlayDataInput(geolocationId);
    }

    @Override
    public long getDistanceAccounted() {
        return 0;
    }

    @Override
    public long getDistanceTotal() {
        return 0;
    }

    @Override
    public long getDurationAccounted() {
        return 0;
    }

    @Override
    public long getDurationTotal() {
        return 0;
    }

    @Override
    public long getGeolocationId() {
        return geolocationId;
    }

    @Override
    public int hashCode() {
        return (int) (geolocationId ^ (geolocationId >>> 32));
    }

    /**
     * Returns false although every measure is zero, unlike BuiltInTrackDataInput, whose isEmpty is
     * true for four zeros; an overlay never counts as empty.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Tuple<TrackDataInput, TrackDataInput> splitTimeAndDistance() {
        // Both elements are this same instance, since there are no values to separate.
        return Tuple.createM(this, this);
    }
}
