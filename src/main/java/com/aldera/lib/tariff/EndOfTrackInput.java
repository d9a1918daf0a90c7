/*
 * Final singleton track input named "end" that is never empty. TrackInputs.isInclusionTerminal
 * does not count it as an inclusion terminal, and readResolve restores the shared instance after
 * deserialization.
 */
package com.aldera.lib.tariff;

public final class EndOfTrackInput extends AbstractTrackInput {

    private static final EndOfTrackInput instance = new EndOfTrackInput();

    private EndOfTrackInput() {
        super("end");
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
        return "EndOfTrackInput{}";
    }

    /**
     * An exact class match decides equality, so for this final class any instance equals any
     * other.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || EndOfTrackInput.class != obj.getClass()) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return 699857950;
    }
}
