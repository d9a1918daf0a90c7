package com.aldera.lib.tariff;

/**
 * Standing idle for a duration in milliseconds.
 */
public interface TrackIdleInput extends TrackInput, Decomposable<TrackIdleInput> {

    TrackIdleInput add(TrackIdleInput other);

    long getDurationTotal();

}
