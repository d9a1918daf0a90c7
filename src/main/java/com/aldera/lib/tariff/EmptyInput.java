/*
 * Singleton track input named "empty" whose isEmpty is always true; on deserialization readResolve
 * substitutes the one shared instance.
 */
package com.aldera.lib.tariff;

public class EmptyInput extends AbstractTrackInput {

    private static final EmptyInput instance = new EmptyInput();

    private EmptyInput() {
        super("empty");
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    protected Object readResolve() {
        return getInstance();
    }

    public static TrackInput getInstance() {
        return instance;
    }

}
