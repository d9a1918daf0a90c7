package com.aldera.lib.tariff;

import java.math.BigDecimal;
import java.util.List;

/**
 * The state of a ride's fare after the track read so far. Immutable.
 */
public interface QuanetroFsmState {

    /**
     * The check lines of the fare so far; their amounts add up to getTotalAmount().
     */
    List<ExplanationItem> getExplanations();

    BigDecimal getTotalAmount();

    /**
     * The inclusion (free time and distance) still left.
     */
    QuanetroInclusion getInclusion();

    long getGeolocationId();

    /**
     * The track read so far, as it was given to the calculator.
     */
    Tracker getTracker();

    interface Tracker {

        List<TrackInput> toList();

    }
}
