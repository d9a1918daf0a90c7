/*
 * Singleton track input named "endOfInclusionTime" that is never empty. It is one of the two
 * inputs TrackInputs.isInclusionTerminal accepts, and readResolve keeps deserialization from
 * yielding a second instance.
 */
package com.aldera.lib.tariff;

public class EndOfInclusionTimeTrackInput extends AbstractTrackInput {

    private static final EndOfInclusionTimeTrackInput instance = new EndOfInclusionTimeTrackInput();

    private final transient int marker = 1;

    private EndOfInclusionTimeTrackInput() {
        super("endOfInclusionTime");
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
        return "EndOfInclusionTimeTrackInput{}";
    }

    /**
     * Any object of this class or a subclass compares equal, so equality is by type alone, which
     * matches the constant hash code of 1.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof EndOfInclusionTimeTrackInput)) {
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
