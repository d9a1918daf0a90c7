package com.aldera.lib.tariff;

import java.io.Serializable;

/**
 * One piece of a ride's track as the fare engine reads it: travel, idle, or a marker.
 */
public interface TrackInput extends Serializable {

    boolean isEmpty();

    /**
     * Short name of the input's kind, e.g. "travel" or "idle".
     */
    String getHint();

}
