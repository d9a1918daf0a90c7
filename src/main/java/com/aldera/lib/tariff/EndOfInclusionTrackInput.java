/*
 * Final singleton track input named "endOfInclusion" that is never empty. Like the time variant,
 * TrackInputs.isInclusionTerminal treats it as ending inclusion, and readResolve restores the
 * shared instance.
 */
package com.aldera.lib.tariff;

public final class EndOfInclusionTrackInput extends AbstractTrackInput {

    private static final EndOfInclusionTrackInput instance = new EndOfInclusionTrackInput();

    private final transient int marker = 1;

    private EndOfInclusionTrackInput() {
        super("endOfInclusion");
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    protected Object readResolve() {
        return getInstance();
    }

    public static TrackInput getInstance() {
        return instance;
    }

    public String toString() {
        return "EndOfInclusionTrackInput{}";
    }

    /**
     * Equality is by type alone: every EndOfInclusionTrackInput is equal to every other, and
     * hashCode returns 1 for all of them, which keeps the equals and hashCode contract.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof EndOfInclusionTrackInput)) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int result = 1;
        return result;
    }
}
