package com.aldera.lib.tariff;

/**
 * The fare calculator of one tariff. It holds no ride data: every ride keeps its own
 * QuanetroFsmState, and each tracked piece of the ride gives a new state.
 */
public interface Quanetro {

    /**
     * A builder of the state at the start of a ride, in the main geolocation.
     */
    QuanetroFsmStateBuilder newInitialStateBuilder();

    /**
     * The same tariff for a ride with a fixed price: travel is not charged, idle still is.
     */
    Quanetro fixedCostQuanetro();

    QuanetroFsmState track(QuanetroFsmState state, TrackInput input);

    /**
     * Tracks travel within one geolocation: distances in metres, durations in milliseconds, the
     * accounted (charged) part and the total of each.
     */
    QuanetroFsmState trackDistanceAndTime(QuanetroFsmState state,
                                          long geolocationId,
                                          long distanceAccounted,
                                          long distanceTotal,
                                          long durationAccounted,
                                          long durationTotal);

    /**
     * Tracks standing idle for the given milliseconds.
     */
    QuanetroFsmState trackIdle(QuanetroFsmState state, long duration);

}
