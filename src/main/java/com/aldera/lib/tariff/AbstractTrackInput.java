package com.aldera.lib.tariff;

/**
 * Keeps the kind name of an input; it is serialized with the input, so the receiver of a track
 * can tell the kinds apart.
 */
public abstract class AbstractTrackInput implements TrackInput {

    private final String type;

    protected AbstractTrackInput(String type) {
        this.type = type;
    }

    @Override
    public String getHint() {
        return type;
    }
}
