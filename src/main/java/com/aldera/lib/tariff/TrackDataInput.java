package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Tuple;

/**
 * Travel within one geolocation: distance in metres and duration in milliseconds, each as the
 * accounted (charged) part and the total.
 */
public interface TrackDataInput extends TrackInput, Decomposable<TrackDataInput> {

    TrackDataInput add(TrackDataInput other);

    long getGeolocationId();

    long getDistanceAccounted();

    long getDistanceTotal();

    long getDurationAccounted();

    long getDurationTotal();

    /**
     * (time part, distance part).
     */
    Tuple<TrackDataInput, TrackDataInput> splitTimeAndDistance();

}
