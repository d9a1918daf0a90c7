/*
 * Static helper whose isInclusionTerminal is true only for the two end-of-inclusion inputs, and
 * false for null and every other input.
 */
package com.aldera.lib.tariff;

public final class TrackInputs {

    private TrackInputs() {

    }

    public static boolean isInclusionTerminal(TrackInput input) {
        return input instanceof EndOfInclusionTrackInput ||
                input instanceof EndOfInclusionTimeTrackInput;
    }

}
